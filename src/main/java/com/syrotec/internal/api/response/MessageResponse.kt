/*
 * Holds one chat message read from JSON; fields not in the JSON keep the defaults below, such as
 * zero or false.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageResponse {
    var id: Long = 0L
    var authorId: Long = 0L
    var chatId: Long = 0L
    /**
     * Has no default, so reading it before it is assigned throws.
     */
    lateinit var content: ContentResponse
    var mimetype: String? = null
    var deleted: Boolean = false
    var reported: Boolean = false
    var liked: Boolean = false
    var repliesCount: Int = 0
    var likesCount: Int = 0
    var createdAt: Long = 0L
    var updatedAt: Long = 0L
    lateinit var type: String
    var prevId: Long? = 0L
    var version: Int = 1
    var isEdit: Boolean? = false
}
