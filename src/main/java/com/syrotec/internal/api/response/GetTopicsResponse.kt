/*
 * Topic list payload holding a fetch time, chats, updated chats, authors and pinned chats, which
 * default to 0 or empty lists.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class GetTopicsResponse {
    var fetchTime: Long = 0

    @Json(name = "chats")
    var chats: List<TopicResponse> = emptyList()

    @Json(name = "updates")
    var updatedChats: List<TopicResponse> = emptyList()

    var authors: List<UserResponse> = emptyList()

    @Json(name = "pinnedChat")
    var pinnedChat: List<TopicResponse> = emptyList()
}
