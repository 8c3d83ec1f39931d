/*
 * Mutable reply record that Moshi fills from JSON; absent keys keep these defaults, such as zero
 * ids and times, version 1, prevId 0 and isEdit false, but content and type have no default.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReplyResponse {

    var id: Long = 0
    var authorId: Long = 0
    var chatId: Long = 0
    lateinit var content: ContentResponse
    var messageId: Long = 0
    var mimetype: String? = null
    var deleted: Boolean = false
    var reported: Boolean = false

    var createdAt: Long = 0
    var updatedAt: Long = 0

    lateinit var type: String

    var prevId: Long? = 0L
    var version: Int = 1
    var isEdit: Boolean? = false

}
