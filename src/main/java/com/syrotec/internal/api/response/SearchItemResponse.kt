/*
 * Holds one search hit: an author id, a numeric type and a required data payload.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchItemResponse {
    var authorId: Long = 0L
    var type: Int = 0
    lateinit var data: SearchItemDataResponse
}
