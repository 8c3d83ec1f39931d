/*
 * Device id, nullable id with no default, platform defaulting to android.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterBodyId(
  val deviceId: String,
  val id: Int?,
  val platform: String = "android",
)
