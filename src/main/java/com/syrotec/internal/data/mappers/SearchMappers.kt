/*
 * Builds domain search results from one search API item and the list of authors returned alongside
 * it. mapToSearchResult picks a builder by the item's type. Each builder combines topic and author
 * data from toCommonSearchData with fields read from the matching nested object: chat, message or
 * reply.
 */
package com.syrotec.internal.data.mappers

import com.syrotec.internal.api.response.SearchItemResponse
import com.syrotec.internal.api.response.UserResponse
import com.syrotec.internal.domain.model.SearchResult
import com.syrotec.internal.domain.model.SearchResultType

fun SearchItemResponse.mapToSearchResult(authors: List<UserResponse>): SearchResult {
    // The when has no else branch, so SearchResultType.find must return one of these three values
    // for every item.
    return when (SearchResultType.find(type)) {
        SearchResultType.TOPIC -> this.toTopicSearchResult(authors)
        SearchResultType.MESSAGE -> this.toMessageSearchResult(authors)
        SearchResultType.REPLY ->  this.toReplySearchResult(authors)
    }
}

/**
 * Every item needs data.chat and an author in authors whose id equals authorId; if either is
 * absent, !! throws NullPointerException. The author goes through UserEntity to reuse the
 * stored-user mapping.
 */
fun SearchItemResponse.toCommonSearchData(authors: List<UserResponse>): SearchResult.CommonSearchData {
    return SearchResult.CommonSearchData(
        topicId = data.chat!!.id,
        topicTitle = data.chat!!.title,
        authorId = authorId,
        author = authors.firstOrNull { it.id == authorId }!!.mapToUserEntity().mapToUser()
    )
}

fun SearchItemResponse.toTopicSearchResult(authors: List<UserResponse>): SearchResult.TopicSearchResult {
    return SearchResult.TopicSearchResult(
        common = toCommonSearchData(authors),
        imageUrl = data.avatarUrl
    )
}

/**
 * Requires data.message with non-null content text; the counts and liked flag are copied from it.
 */
fun SearchItemResponse.toMessageSearchResult(authors: List<UserResponse>): SearchResult.MessageSearchResult {
    return SearchResult.MessageSearchResult(
        common = toCommonSearchData(authors),
        content = data.message!!.content.text!!,
        likesCount = data.message!!.likesCount,
        repliesCount = data.message!!.repliesCount,
        liked = data.message!!.liked,
        createdAt = data.message!!.createdAt,
        messageId = data.message!!.id
    )
}

/**
 * Requires data.reply with non-null content text; messageId here is the message the reply belongs
 * to.
 */
fun SearchItemResponse.toReplySearchResult(authors: List<UserResponse>): SearchResult.ReplySearchResult {
    return SearchResult.ReplySearchResult(
        common = toCommonSearchData(authors),
        content = data.reply!!.content.text!!,
        createdAt = data.reply!!.createdAt,
        messageId = data.reply!!.messageId,
        replyId = data.reply!!.id
    )
}
