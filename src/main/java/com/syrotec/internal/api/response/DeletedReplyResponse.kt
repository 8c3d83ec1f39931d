/*
 * Holds one reply record's ids, flags, timestamps, content and version as mutable properties whose
 * defaults stand in for any field the JSON leaves out.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeletedReplyResponse {
    var id: Long = 0
    var authorId: Long = 0
    var chatId: Long = 0
    var messageId: Long = 0
    var prevId: Long = 0
    var mimetype: String? = null
    var deleted: Boolean = false
    var reported: Boolean = false
    var createdAt: Long = 0
    var updatedAt: Long = 0
    var success: Boolean = false
    var type: String = ""
    var version: Int = 1
    var content: ContentResponse = ContentResponse()
    /**
     * Nullable with a false default: the adapter keeps false when the key is absent, but sets null
     * when the JSON sends an explicit null.
     */
    var isEdit: Boolean? = false
}
