/*
 * Pair of access and refresh tokens; both must be set before use.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TokenResponse {
    lateinit var accessToken: String
    lateinit var refreshToken: String
}
