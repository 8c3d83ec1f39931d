/*
 * Search result record in which every property is nullable and defaults to null; it holds optional
 * chat, message and reply objects plus counts and timestamps.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchItemDataResponse {

    var avatarUrl: String? = null

    var type: String? = null

    var id: Long? = null
    var chat: TopicResponse? = null

    var message: MessageResponse? = null

    var reply: ReplyResponse? = null
    var likesCount: Int? = null
    var repliesCount: Int? = null
    var liked: Boolean? = null

    var messageId: Long? = null

    var createdAt: Long? = null
    var updatedAt: Long? = null

}
