/*
 * Body with a device id, an optional token and a platform defaulting to firebase.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PushTokenRegistrationBody(
  val deviceId: String,
  val token: String? = null,
  val platform: String = "firebase",
)
