/*
 * Reads and writes ReportUserBody as a JSON object with one required Long, userId. fromJson
 * accepts extra keys and ignores them. It rejects a null or missing userId. toJson writes only
 * userId.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReportUserBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ReportUserBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "userId")

  override fun toString(): String = "GeneratedJsonAdapter(ReportUserBody)"

  override fun fromJson(reader: JsonReader): ReportUserBody {
    var localuserId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Duplicate keys overwrite each other. For {"userId":7,"userId":9}, the result has userId
        // 9.
        0 -> localuserId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        -1 -> {
          // Skipping both the name and its value keeps the reader aligned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReportUserBody(
        userId = localuserId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReportUserBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    longAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
