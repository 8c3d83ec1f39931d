/*
 * Upload result holding an id and an optional previewId, both defaulting to 0.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadResponse {
    var id: Long = 0L
    var previewId: Long? = 0L
}
