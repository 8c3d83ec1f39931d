/*
 * Holds a message's text, url and previewUrl, each null unless set.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ContentResponse {
    var text: String? = null
    var url: String? = null
    var previewUrl: String? = null
}
