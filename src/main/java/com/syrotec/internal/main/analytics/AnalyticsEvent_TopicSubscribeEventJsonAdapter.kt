/*
 * Maps AnalyticsEvent.TopicSubscribeEvent to and from a JSON object through Moshi, using the JSON
 * name "id" for topicId. fromJson scans the object, routes each recognised name to a delegate
 * adapter and stores the result in a local. It then constructs the event from id, status and place
 * and overlays createdAt and key only when they were present. toJson mirrors the same five names
 * and always writes every one of them.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEvent_TopicSubscribeEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnalyticsEvent.TopicSubscribeEvent>() {
  /**
   * Positions 0 to 4 in this list are the cases handled in fromJson. Reordering the list without
   * changing the branches would route values to the wrong fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of("id", "status", "place",
      "createdAt", "key")

  /**
   * This adapter is reused for createdAt because the Long delegate serves both fields.
   */
  val topicIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "topicId")

  val statusAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "status")

  val placeAdapter: JsonAdapter<PlaceType> = moshi.adapter(PlaceType::class.java,
      emptySet(), "place")

  val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  override fun toString(): String = "GeneratedJsonAdapter(${"AnalyticsEvent.TopicSubscribeEvent"})"

  override fun fromJson(reader: JsonReader): AnalyticsEvent.TopicSubscribeEvent {
    var topicId: Long? = null
    var status: Boolean? = null
    var place: PlaceType? = null
    var createdAt: Long? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names yield -1, and both the name and its value are skipped, so extra JSON fields
      // are tolerated.
      when (reader.selectName(options)) {
        0 -> topicId = topicIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
            "id", reader)
        1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> place = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place", "place",
            reader)
        // createdAt may be absent but not null: {"createdAt":null} throws here.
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
    // A missing id, status or place fails only here, after the whole object has been consumed.
    return AnalyticsEvent.TopicSubscribeEvent(
        topicId = topicId ?: throw Util.missingProperty("topicId", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        place = place ?: throw Util.missingProperty("place", "place", reader)
    ).apply {
      // Input without createdAt or key keeps the values set when the event was constructed.
      this.createdAt = createdAt ?: this.createdAt
      this.key = key ?: this.key
    }
  }

  override fun toJson(writer: JsonWriter, value_: AnalyticsEvent.TopicSubscribeEvent?) {
    // Callers writing a possibly null event need nullSafe(), since null is refused here.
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
