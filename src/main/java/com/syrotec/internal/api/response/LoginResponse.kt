/*
 * Login response body: the profile comes from the JSON key "user", alongside the tokens.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginResponse {
    @Json(name = "user") lateinit var profile: ProfileResponse
    lateinit var tokens: TokenResponse
}
