/*
 * Holds fetched replies, their authors, the ids of deleted replies and an optional fetch time.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetRepliesResponse {
	var fetchTime: Long? = null
	var replies: List<ReplyResponse> = listOf()
	var authors: List<UserResponse> = listOf()
	var deletedRepliesIds: List<Long> = listOf()
}
