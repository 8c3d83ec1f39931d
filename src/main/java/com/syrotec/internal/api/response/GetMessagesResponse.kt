/*
 * Holds fetched messages with their authors and an optional fetch time.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetMessagesResponse {
	var fetchTime: Long? = null
	var messages: List<MessageResponse> = listOf()
	var authors: List<UserResponse> = listOf()
}
