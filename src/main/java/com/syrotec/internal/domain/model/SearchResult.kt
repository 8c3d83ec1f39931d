/*
 * Models three kinds of search hit as a sealed hierarchy, so a when over SearchResult can cover
 * topic, message and reply cases exhaustively. Each case holds the shared topic and author fields
 * in common.
 */
package com.syrotec.internal.domain.model

sealed class SearchResult {

    data class CommonSearchData(
        val topicId: Long,
        val topicTitle: String,
        val authorId: Long,
        val author: User,
    )

    /**
     * Declared here so callers can read topic and author data from any result without first
     * matching on its case.
     */
    abstract val common: CommonSearchData

    data class TopicSearchResult(
        override val common: CommonSearchData,
        val imageUrl: String?
    ): SearchResult()

    data class MessageSearchResult(
        override val common: CommonSearchData,
        val content: String,
        val likesCount: Int,
        val repliesCount: Int,
        val liked: Boolean,
        val createdAt: Long,
        val messageId: Long,
    ): SearchResult()

    data class ReplySearchResult(
        override val common: CommonSearchData,
        val content: String,
        val createdAt: Long,
        val replyId: Long,
        val messageId: Long
    ): SearchResult()
}
