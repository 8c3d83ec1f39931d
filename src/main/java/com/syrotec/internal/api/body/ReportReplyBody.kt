/*
 * Holds two Long ids, chatId and replyId, serialized by Moshi as JSON.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReportReplyBody(
    val chatId: Long,
    val replyId: Long
)
