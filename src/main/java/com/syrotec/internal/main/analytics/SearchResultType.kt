/*
 * Gives each search result kind a string value.
 */
package com.syrotec.internal.main.analytics

import com.syrotec.internal.domain.model.SearchResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SearchResultType(val value: String) {
    TOPIC("topic"),
    COMMENT("comment"),
    REPLY("reply");

    companion object {
        /**
         * The when has no else branch, so a new SearchResult subtype stops this from compiling
         * until it is mapped to a constant here.
         */
        fun fromSearchResult(searchResult: SearchResult): SearchResultType =
            when (searchResult) {
                is SearchResult.TopicSearchResult -> TOPIC
                is SearchResult.MessageSearchResult -> COMMENT
                is SearchResult.ReplySearchResult -> REPLY
            }
    }
}
