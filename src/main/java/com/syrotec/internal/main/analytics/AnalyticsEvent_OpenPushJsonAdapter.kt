package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AnalyticsEvent_OpenPushJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnalyticsEvent.OpenPush>() {
  /**
   * Index order must match the fromJson branches. Index 0 reads the JSON name "id" into topicId.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("id", "pushEvent", "createdAt", "key")

  private val topicIdAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "topicId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "pushEvent")

  private val createdAtAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "createdAt")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "key")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AnalyticsEvent.OpenPush").append(')') }

  public override fun fromJson(reader: JsonReader): AnalyticsEvent.OpenPush {
    var topicId: Long? = null
    var pushEvent: String? = null
    var createdAt: Long? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // topicId accepts an explicit null, and a missing "id" also leaves it null. A repeated
        // name keeps the last value.
        0 -> topicId = topicIdAdapter.fromJson(reader)
        1 -> pushEvent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushEvent",
            "pushEvent", reader)
        2 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        3 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AnalyticsEvent.OpenPush(
        topicId = topicId,
        pushEvent = pushEvent ?: throw Util.missingProperty("pushEvent", "pushEvent", reader)
    ).apply {
      // A missing createdAt or key keeps the constructor's value. Only an explicit JSON null is
      // rejected.
      this.createdAt = createdAt ?: this.createdAt
      this.key = key ?: this.key
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AnalyticsEvent.OpenPush?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Written under "id" rather than "topicId" so fromJson reads it back.
    writer.name("id")
    topicIdAdapter.toJson(writer, value_.topicId)
    writer.name("pushEvent")
    stringAdapter.toJson(writer, value_.pushEvent)
    writer.name("createdAt")
    createdAtAdapter.toJson(writer, value_.createdAt)
    writer.name("key")
    keyAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
