/*
 * Converts RestoreBody to and from a JSON object with two required Strings. fromJson matches uid
 * and deviceId by name in any order, skips other keys, and keeps the last value of a repeated key.
 * A null value fails straight away, while an absent key fails once the object has ended. toJson
 * writes uid first and then deviceId.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RestoreBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RestoreBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "deviceId")

  /**
   * One String adapter serves both uid and deviceId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  override fun toString(): String = "GeneratedJsonAdapter(RestoreBody)"

  override fun fromJson(reader: JsonReader): RestoreBody {
    var localuid: String? = null
    var localdeviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"uid":"a","deviceId":null}, reading deviceId throws unexpectedNull. For
        // {"uid":"a"}, missingProperty is thrown after endObject instead.
        0 -> localuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
            reader)
        1 -> localdeviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RestoreBody(
        uid = localuid ?: throw Util.missingProperty("uid", "uid", reader),
        deviceId = localdeviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RestoreBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }
}
