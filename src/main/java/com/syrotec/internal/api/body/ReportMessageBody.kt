/*
 * Pairs two required Long ids, chatId and messageId, for JSON conversion.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ReportMessageBody(
  val chatId: Long,
  val messageId: Long,
)
