/*
 * Request body holding one required refresh token string.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RefreshTokenBody(
  val refreshToken: String,
)
