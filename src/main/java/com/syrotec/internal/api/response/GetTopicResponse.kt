/*
 * Response body pairing an author UserResponse with a chat TopicResponse, both lateinit.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class GetTopicResponse {
    lateinit var author: UserResponse
    lateinit var chat: TopicResponse
}
