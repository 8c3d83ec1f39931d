/*
 * Top-level search result, holding hit items and author users; both lists are empty by default.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchResponse {
    var items: List<SearchItemResponse> = emptyList()
    var authors: List<UserResponse> = emptyList()
}
