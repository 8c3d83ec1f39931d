/*
 * Body with a device id and platform defaulting to android.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterBody(
  val deviceId: String,
  val platform: String = "android",
)
