/*
 * Holds a message record, its content object and a success flag, each with a default that is kept
 * when the JSON omits the key.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeletedMessageResponse {
    var id: Long = 0
    var authorId: Long = 0
    var mimetype: String? = null
    var content: ContentResponse = ContentResponse()
    var chatId: Long = 0
    var createdAt: Long = 0
    var updatedAt: Long = 0
    var deleted: Boolean = false
    var likesCount: Int = 0
    var repliesCount: Int = 0
    var reported: Boolean = false
    var liked: Boolean = false
    /**
     * version starts at 1, not 0, when the JSON leaves it out.
     */
    var version: Int = 1
    var type: String = ""
    var messageId: Long = 0
    var prevId: Long = 0
    var success: Boolean = false
}
