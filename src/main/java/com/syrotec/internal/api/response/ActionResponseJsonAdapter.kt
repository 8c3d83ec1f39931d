/*
 * Converts ActionResponse to and from a JSON object with one "success" key. fromJson reads the key
 * into a nullable local, skips any other key, then copies a found value onto a fresh
 * ActionResponse. toJson always writes the key. The Boolean adapter comes from the Moshi instance
 * passed in at construction.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java, emptySet(), "success")

  override fun toString(): String = "GeneratedJsonAdapter(${"ActionResponse"})"

  override fun fromJson(reader: JsonReader): ActionResponse {
    var success: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for success throws a JsonDataException rather than falling back to
        // the default.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ActionResponse().apply {
      // A missing key leaves the default: {} gives false, and {"success":true} gives true.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: ActionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
