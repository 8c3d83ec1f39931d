/*
 * JSON shape with required type and mimeType; text maps to "content", and both ids may be null.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateMessageBody(
    val type: String,
    val mimeType: String,
    @Json(name = "content") val text: String?,
    val imageId: Long?,
    val previewId: Long?
)
