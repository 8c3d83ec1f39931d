/*
 * Mutable holder for one topic's JSON fields; each field starts at a default that stays when its
 * key is absent, and only pinned may hold null.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TopicResponse {
    var authorId: Long = 0L
    var avatarUrl: String? = null
    var contentUpdatedAt: Long = 0L
    var createdAt: Long = 0L
    var deleted: Boolean = false
    var id: Long = 0L
    var joined: Boolean = false
    var messagesCount: Int = 0
    var muted: Boolean = false
    var pinned: Boolean? = null
    var reported: Boolean = false
    var title: String = ""
    var updatedAt: Long = 0L
}
