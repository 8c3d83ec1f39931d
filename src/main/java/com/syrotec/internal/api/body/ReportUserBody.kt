/*
 * Holds a single Long userId, serialized by Moshi as a JSON object.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ReportUserBody(
  val userId: Long
)
