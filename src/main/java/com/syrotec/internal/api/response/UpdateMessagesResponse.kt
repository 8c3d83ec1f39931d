/*
 * Payload of one messages update: an optional fetchTime, plus lists of messages, authors and
 * deleted ids that default to empty.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateMessagesResponse {
    var fetchTime: Long? = null
    var messages: List<MessageResponse> = listOf()
    var authors: List<UserResponse> = listOf()
    var deletedMessagesIds: List<Long> = listOf()
}
