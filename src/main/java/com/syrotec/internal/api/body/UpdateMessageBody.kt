/*
 * Holds a single String content, mapped to a JSON object.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateMessageBody(
    val content: String
)
