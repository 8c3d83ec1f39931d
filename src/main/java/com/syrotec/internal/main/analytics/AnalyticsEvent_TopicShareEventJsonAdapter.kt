/*
 * Reads and writes AnalyticsEvent.TopicShareEvent as a JSON object via Moshi, where the JSON key
 * "id" carries topicId. Parsing collects each known field into a nullable local as its name
 * appears, in any order. Only after the closing brace does it build the event, requiring id,
 * status and place, while createdAt and key fall back to the event's own defaults. Writing emits
 * all five fields in one fixed order using the same delegate adapters.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEvent_TopicShareEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnalyticsEvent.TopicShareEvent>() {
  /**
   * Order matters here: selectName returns the position of a name in this list, and the when
   * branches in fromJson rely on it.
   */
  val options: JsonReader.Options = JsonReader.Options.of("id", "status", "place",
      "createdAt", "key")

  /**
   * This adapter is shared by id and createdAt, which are both Long.
   */
  val topicIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "topicId")

  val statusAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "status")

  val placeAdapter: JsonAdapter<PlaceType> = moshi.adapter(PlaceType::class.java,
      emptySet(), "place")

  val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  override fun toString(): String = "GeneratedJsonAdapter(${"AnalyticsEvent.TopicShareEvent"})"

  override fun fromJson(reader: JsonReader): AnalyticsEvent.TopicShareEvent {
    var topicId: Long? = null
    var status: Boolean? = null
    var place: PlaceType? = null
    var createdAt: Long? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicated name simply overwrites the earlier local. A JSON null on any listed name
      // throws unexpectedNull.
      when (reader.selectName(options)) {
        0 -> topicId = topicIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
            "id", reader)
        1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> place = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place", "place",
            reader)
        3 -> createdAt = topicIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        4 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":3,"place":...} with no status, this throws missingProperty for status.
    return AnalyticsEvent.TopicShareEvent(
        topicId = topicId ?: throw Util.missingProperty("topicId", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        place = place ?: throw Util.missingProperty("place", "place", reader)
    ).apply {
      // The elvis operator keeps the constructor's value when the input lacked the name.
      this.createdAt = createdAt ?: this.createdAt
      this.key = key ?: this.key
    }
  }

  override fun toJson(writer: JsonWriter, value_: AnalyticsEvent.TopicShareEvent?) {
    // A null event is not written as JSON null; the adapter must be wrapped with nullSafe() for
    // that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    topicIdAdapter.toJson(writer, value_.topicId)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("place")
    placeAdapter.toJson(writer, value_.place)
    writer.name("createdAt")
    topicIdAdapter.toJson(writer, value_.createdAt)
    writer.name("key")
    keyAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
