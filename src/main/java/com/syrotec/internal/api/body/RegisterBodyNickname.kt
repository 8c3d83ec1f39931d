/*
 * Carries a required deviceId, an optional uid and a platform that defaults to "android".
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class RegisterBodyNickname(
  val deviceId: String,
  val uid: String?,
  val platform: String = "android",
)
