/*
 * Reads and writes AnalyticsEvent.TopicUnsubscribeEvent as one JSON object via Moshi, mapping the
 * property topicId to the JSON key id while status, place, createdAt and key keep their names.
 * fromJson fills nullable locals while scanning keys, then requires topicId, status and place and
 * falls back to constructor values for createdAt and key. toJson always writes the five keys in
 * the order id, status, place, createdAt, key.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEvent_TopicUnsubscribeEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsEvent.TopicUnsubscribeEvent>() {
    /**
     * Positions here are the numbers matched in the when in fromJson, so adding or reordering
     * names means changing both.
     */
    val options = JsonReader.Options.of("id", "status", "place", "createdAt", "key")

    /**
     * Reused for createdAt, the other Long field.
     */
    val topicIdAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "topicId")

    val statusAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "status")

    val placeAdapter = moshi.adapter<PlaceType>(PlaceType::class.java, emptySet(), "place")

    val keyAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "AnalyticsEvent.TopicUnsubscribeEvent" + ')')
    }

    override fun fromJson(reader: JsonReader): AnalyticsEvent.TopicUnsubscribeEvent {
        var topicId_: Long? = null
        var status_: Boolean? = null
        var place_: PlaceType? = null
        var createdAt_: Long? = null
        var key_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName matched id, and a null value throws unexpectedNull naming topicId and
                // id.
                0 -> topicId_ = topicIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "topicId",
                    "id",
                    reader
                )
                1 -> status_ = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
                2 -> place_ = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "place",
                    "place",
                    reader
                )
                // A null createdAt is rejected even though the field itself may be left out.
                3 -> createdAt_ = topicIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt",
                    "createdAt",
                    reader
                )
                4 -> key_ = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                else -> {
                    // For a key not in options, such as "extra":{"a":1}, both the name and the
                    // full nested value are consumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are reported only once the whole object has been read, through
        // missingProperty with the property and JSON names.
        return AnalyticsEvent.TopicUnsubscribeEvent(
            topicId = topicId_ ?: throw Util.missingProperty("topicId", "id", reader),
            status = status_ ?: throw Util.missingProperty("status", "status", reader),
            place = place_ ?: throw Util.missingProperty("place", "place", reader)
        ).apply {
            // The Elvis operator keeps the constructor's createdAt and key when the JSON left them
            // out.
            this.createdAt = createdAt_ ?: this.createdAt
            this.key = key_ ?: this.key
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsEvent.TopicUnsubscribeEvent?) {
        // A null input throws instead of writing JSON null, and nullSafe handles that case.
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
