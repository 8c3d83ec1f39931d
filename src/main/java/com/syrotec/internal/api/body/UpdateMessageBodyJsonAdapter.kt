/*
 * Converts UpdateMessageBody to and from a JSON object with one required String, content. fromJson
 * skips unmatched keys and keeps the last content value it reads. A null content throws during the
 * loop, and an absent one throws after endObject. toJson rejects a null body rather than writing
 * JSON null.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UpdateMessageBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateMessageBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  override fun toString(): String = "GeneratedJsonAdapter(UpdateMessageBody)"

  override fun fromJson(reader: JsonReader): UpdateMessageBody {
    var localcontent: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"content":"hi","id":4}, content becomes "hi" and id is skipped.
        0 -> localcontent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with localcontent null, so missingProperty is thrown.
    return UpdateMessageBody(
        content = localcontent ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateMessageBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
