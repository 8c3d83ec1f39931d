package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

/**
 * If "type" is missing from the JSON, it defaults to "text". "content" has no default and must be
 * present.
 */
@JsonClass(generateAdapter = true)
class UpdateReplyBody(
        val type: String = "text",
        val content: String
)
