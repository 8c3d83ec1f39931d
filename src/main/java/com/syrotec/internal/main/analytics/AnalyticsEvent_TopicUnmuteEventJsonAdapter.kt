/*
 * Moshi adapter that turns AnalyticsEvent.TopicUnmuteEvent into a flat JSON object with keys id,
 * status, place, createdAt and key, and back again. Its delegate adapters are looked up once at
 * construction and shared by fromJson and toJson. Reading collects values into nullable locals,
 * builds the event from the three required ones, then overlays the two optional ones.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEvent_TopicUnmuteEventJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsEvent.TopicUnmuteEvent>() {
    /**
     * selectName returns an index into this list, so the when branches in fromJson must keep the
     * same order, with id at 0 through key at 4.
     */
    val options = JsonReader.Options.of("id", "status", "place", "createdAt", "key")

    /**
     * Also reads and writes createdAt, which is a Long as well.
     */
    val topicIdAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "topicId")

    val statusAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "status")

    val placeAdapter = moshi.adapter<PlaceType>(PlaceType::class.java, emptySet(), "place")

    val keyAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "AnalyticsEvent.TopicUnmuteEvent" + ')')
    }

    override fun fromJson(reader: JsonReader): AnalyticsEvent.TopicUnmuteEvent {
        var topicId_: Long? = null
        var status_: Boolean? = null
        var place_: PlaceType? = null
        var createdAt_: Long? = null
        // A repeated key overwrites the earlier local, so its last occurrence wins.
        var key_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key fails at once instead of counting as absent.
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
                3 -> createdAt_ = topicIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt",
                    "createdAt",
                    reader
                )
                4 -> key_ = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                else -> {
                    // Unknown keys give -1, and both the name and its whole value, nested content
                    // included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject. For example, an object with just
        // status and place fails with an error naming topicId and id.
        return AnalyticsEvent.TopicUnmuteEvent(
            topicId = topicId_ ?: throw Util.missingProperty("topicId", "id", reader),
            status = status_ ?: throw Util.missingProperty("status", "status", reader),
            place = place_ ?: throw Util.missingProperty("place", "place", reader)
        ).apply {
            // When createdAt or key is absent, the value set by the constructor stays.
            this.createdAt = createdAt_ ?: this.createdAt
            this.key = key_ ?: this.key
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsEvent.TopicUnmuteEvent?) {
        // Callers writing a possibly null event must use nullSafe.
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
