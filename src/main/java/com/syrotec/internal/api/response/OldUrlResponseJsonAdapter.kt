/*
 * Converts OldUrlResponse to and from JSON with Moshi through a single adapter for the error
 * field. fromJson skips unknown keys and builds the object only after the whole JSON object is
 * read. An error key that is missing or holds null makes it throw. toJson always writes exactly
 * one error key.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OldUrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OldUrlResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val errorAdapter: JsonAdapter<ErrorUrl> = moshi.adapter(ErrorUrl::class.java, emptySet(),
      "error")

  /**
   * 36 is the exact length of "GeneratedJsonAdapter(OldUrlResponse)".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OldUrlResponse").append(')') }

  override fun fromJson(reader: JsonReader): OldUrlResponse {
    reader.beginObject()
    var error: ErrorUrl? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // error is a constructor parameter with no default, so an absent key throws
    // Util.missingProperty here.
    return OldUrlResponse(
        error = error ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OldUrlResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    errorAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
