/*
 * Converts ErrorUrl to and from a JSON object through Moshi. fromJson gathers each known key into
 * a nullable local, throws on an explicit JSON null, skips unknown keys, and builds the ErrorUrl
 * only after endObject, so a key missing from the input keeps the class default. toJson writes all
 * four keys in a fixed order and rejects a null value.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorUrlJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorUrl>() {
  /**
   * The position of each name here is the number selectName returns and fromJson matches, so
   * reordering names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "isPaid", "message",
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPaid")

  /**
   * This one String adapter is shared by both message and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ErrorUrl").append(')')
  }

  public override fun fromJson(reader: JsonReader): ErrorUrl {
    var code: Int? = null
    var paid: Boolean? = null
    var message: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid", "isPaid",
            reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input {"code":5} gives code 5, isPaid false, and the default message and url.
    return ErrorUrl().apply {
      this.code = code ?: this.code
      this.isPaid = paid ?: this.isPaid
      this.message = message ?: this.message
      this.url = url ?: this.url
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("isPaid")
    booleanAdapter.toJson(writer, value_.isPaid)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }}
