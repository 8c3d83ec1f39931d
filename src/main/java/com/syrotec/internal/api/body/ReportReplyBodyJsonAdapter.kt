/*
 * Converts ReportReplyBody to and from a JSON object with two required Long fields. fromJson takes
 * names in any order, keeps the last value seen for each, and skips unknown names. It throws if
 * either field is JSON null or absent. toJson writes chatId and then replyId.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReportReplyBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ReportReplyBody>() {
  /**
   * The order of names here sets what selectName returns: 0 is chatId and 1 is replyId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chatId", "replyId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "chatId")

  override fun toString(): String = "GeneratedJsonAdapter(ReportReplyBody)"

  override fun fromJson(reader: JsonReader): ReportReplyBody {
    var localchatId: Long? = null
    var localreplyId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"replyId":5,"x":true,"chatId":3}, the loop sets replyId to 5, skips x, then sets
      // chatId to 3.
      when (reader.selectName(options)) {
        0 -> localchatId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId",
            "chatId", reader)
        1 -> localreplyId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyId",
            "replyId", reader)
        -1 -> {
          // selectName leaves an unmatched name unread, so both the name and its value must be
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent field is only reported here, after the whole object has been consumed.
    return ReportReplyBody(
        chatId = localchatId ?: throw Util.missingProperty("chatId", "chatId", reader),
        replyId = localreplyId ?: throw Util.missingProperty("replyId", "replyId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReportReplyBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chatId")
    longAdapter.toJson(writer, value_.chatId)
    writer.name("replyId")
    longAdapter.toJson(writer, value_.replyId)
    writer.endObject()
  }
}
