/*
 * Converts ReportTopicBody to and from a JSON object with one required Long, chatId. fromJson
 * loops over the names, keeps the last chatId seen, and skips every other key. A null chatId
 * throws at once. A missing chatId throws only after the whole object has been read.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReportTopicBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ReportTopicBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chatId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "chatId")

  override fun toString(): String = "GeneratedJsonAdapter(ReportTopicBody)"

  override fun fromJson(reader: JsonReader): ReportTopicBody {
    var localchatId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localchatId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId",
            "chatId", reader)
        -1 -> {
          // An unknown name is still unread after selectName, so it and its value are both
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"other":1}, localchatId stays null, so missingProperty is thrown.
    return ReportTopicBody(
        chatId = localchatId ?: throw Util.missingProperty("chatId", "chatId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReportTopicBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chatId")
    longAdapter.toJson(writer, value_.chatId)
    writer.endObject()
  }
}
