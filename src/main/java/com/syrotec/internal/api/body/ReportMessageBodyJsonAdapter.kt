/*
 * Converts ReportMessageBody to and from a JSON object with the keys chatId and messageId, using
 * one Long adapter for both. Neither field has a default, so fromJson needs no bitmask or
 * reflection. It reads the keys in any order, skips unknown ones, and throws if either value is
 * null or missing. toJson writes chatId first, then messageId.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReportMessageBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ReportMessageBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chatId", "messageId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "chatId")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ReportMessageBody").append(')') }

  public override fun fromJson(reader: JsonReader): ReportMessageBody {
    // Nullable locals tell a missing key apart from a value that was read, because a Long has no
    // spare value to mark absence.
    var chatId: Long? = null
    var messageId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> chatId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId", "chatId",
            reader)
        1 -> messageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "messageId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // chatId is checked first. For example, {"chatId":5} reaches this point with messageId still
    // null, so missingProperty is thrown for messageId.
    return ReportMessageBody(
      chatId = chatId ?: throw Util.missingProperty("chatId", "chatId", reader),
      messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReportMessageBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chatId")
    longAdapter.toJson(writer, value_.chatId)
    writer.name("messageId")
    longAdapter.toJson(writer, value_.messageId)
    writer.endObject()
  }
}
