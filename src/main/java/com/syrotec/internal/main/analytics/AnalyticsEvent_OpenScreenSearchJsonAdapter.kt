/*
 * Converts AnalyticsEvent.OpenScreenSearch to and from a JSON object with createdAt and key.
 * fromJson dispatches on each member name, decodes the matching value, ignores unknown members,
 * and only then builds the event. Fields missing from the input keep the defaults from the
 * no-argument constructor. toJson writes createdAt and key in that order.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AnalyticsEvent_OpenScreenSearchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnalyticsEvent.OpenScreenSearch>() {
  /**
   * These positions are the branch numbers in fromJson's when: 0 is createdAt and 1 is key.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("createdAt", "key")

  private val createdAtAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "createdAt")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "key")

  /**
   * The capacity of 53 is the full length: a 21-character prefix, a 31-character label and a
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("AnalyticsEvent.OpenScreenSearch").append(')') }

  public override fun fromJson(reader: JsonReader): AnalyticsEvent.OpenScreenSearch {
    var createdAt: Long? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // A present null is an error for both fields, while absence is tolerated and handled after
        // the loop.
        0 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        1 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Elvis operator keeps the constructor's value whenever the name did not appear in the
    // JSON.
    return AnalyticsEvent.OpenScreenSearch().apply {
      this.createdAt = createdAt ?: this.createdAt
      this.key = key ?: this.key
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AnalyticsEvent.OpenScreenSearch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createdAt")
    createdAtAdapter.toJson(writer, value_.createdAt)
    writer.name("key")
    keyAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
