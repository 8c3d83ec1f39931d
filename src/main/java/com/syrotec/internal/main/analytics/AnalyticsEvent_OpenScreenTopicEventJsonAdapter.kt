/*
 * Converts AnalyticsEvent.OpenScreenTopicEvent to and from a JSON object with the keys id, status,
 * createdAt and key, where the Kotlin property topicId travels under the JSON name id. fromJson
 * reads the keys in any order into nullable locals, builds the event from the two required values,
 * then overwrites createdAt and key only when they appeared. toJson writes all four keys in a
 * fixed order. The Moshi instance is used only during construction, to look up the per-type
 * adapters kept in fields.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEvent_OpenScreenTopicEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsEvent.OpenScreenTopicEvent>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson match on, so reordering these names would send values into the wrong locals.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id",
            "status",
            "createdAt",
            "key")

    /**
     * This single Long adapter serves both topicId and createdAt; the trailing argument is the
     * Kotlin property name, not the JSON key.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "topicId")

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "status")

    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "key")

    /**
     * The capacity 57 is exactly the final length: GeneratedJsonAdapter( is 21 characters, the
     * type name is 35 and the closing parenthesis is 1.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("AnalyticsEvent.OpenScreenTopicEvent").append(')') }

    override fun fromJson(reader: JsonReader): AnalyticsEvent.OpenScreenTopicEvent {
        var topicId: Long? = null
        var status: Boolean? = null
        var createdAt: Long? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for a known key throws here at once instead of falling back,
            // so {"id":null} fails with an unexpected-null error even though an absent id would
            // only fail later.
            when (reader.selectName(options)) {
                0 -> topicId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
                        "id", reader)
                1 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                2 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "createdAt", reader)
                3 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                -1 -> {
                    // selectName yields -1 for names not in options; both the name and its value
                    // are consumed so that unknown keys are ignored and the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked only after the whole object is read, so a missing id or
        // status is reported as a missing property naming both topicId and id.
        val event = AnalyticsEvent.OpenScreenTopicEvent(
                topicId ?: throw Util.missingProperty("topicId", "id", reader),
                status ?: throw Util.missingProperty("status", "status", reader)
        )
        // createdAt and key are not constructor parameters; absent values keep the defaults
        event.createdAt = createdAt ?: event.createdAt
        event.key = key ?: event.key
        return event
    }

    /**
     * Null input is rejected; callers that need to write null must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: AnalyticsEvent.OpenScreenTopicEvent?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.topicId)
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
