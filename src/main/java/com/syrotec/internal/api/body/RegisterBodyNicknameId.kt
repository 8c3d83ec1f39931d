/*
 * Carries a required deviceId, an optional uid and Int id, and a platform that defaults to
 * "android".
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class RegisterBodyNicknameId(
  val deviceId: String,
  val uid: String?,
  val id: Int?,
  val platform: String = "android",
)
