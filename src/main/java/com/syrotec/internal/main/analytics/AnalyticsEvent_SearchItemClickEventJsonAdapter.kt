/*
 * Converts AnalyticsEvent.SearchItemClickEvent to and from a JSON object whose keys are id,
 * searchResultType, createdAt and key, with topicId written and read under the JSON name id.
 * Reading collects the values by key position into nullable locals, skips any other key, and then
 * constructs the event from topicId and searchResultType. createdAt and key are applied afterwards
 * and only when present. Writing always emits the four keys in the same order, delegating each
 * value to an adapter that Moshi resolved once in the constructor.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEvent_SearchItemClickEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsEvent.SearchItemClickEvent>() {
    /**
     * Positions 0 to 3 here correspond to the when branches in fromJson; the names are matched
     * exactly, so a key spelled differently counts as unknown and is skipped.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id",
            "searchResultType",
            "createdAt",
            "key")

    /**
     * This adapter is shared by topicId and createdAt, and the property name passed to it is
     * topicId rather than the JSON key id.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "topicId")

    /**
     * Conversion of SearchResultType is left entirely to whatever adapter the Moshi instance
     * provides for that class.
     */
    val searchResultTypeAdapter: JsonAdapter<SearchResultType> =
            moshi.adapter<SearchResultType>(SearchResultType::class.java, emptySet(),
                    "searchResultType")

    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "key")

    /**
     * The 57-character capacity matches GeneratedJsonAdapter( (21) plus
     * AnalyticsEvent.SearchItemClickEvent (35) plus the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("AnalyticsEvent.SearchItemClickEvent").append(')') }

    override fun fromJson(reader: JsonReader): AnalyticsEvent.SearchItemClickEvent {
        var topicId: Long? = null
        var searchResultType: SearchResultType? = null
        var createdAt: Long? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Key order in the input does not matter; for example
                // {"searchResultType":…,"id":7} fills both locals in that order and still builds
                // the event.
                0 -> topicId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
                        "id", reader)
                1 -> searchResultType = searchResultTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("searchResultType", "searchResultType", reader)
                2 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "createdAt", reader)
                3 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                -1 -> {
                    // Unknown keys such as "extra":1 are discarded here, name first and then
                    // value, so later keys are still read correctly.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor receives only the two required values, so a missing id or
        // searchResultType throws a missing-property error, while a missing createdAt or key does
        // not.
        val event = AnalyticsEvent.SearchItemClickEvent(
                topicId ?: throw Util.missingProperty("topicId", "id", reader),
                searchResultType ?: throw Util.missingProperty("searchResultType", "searchResultType",
                        reader)
        )
        // createdAt and key are not constructor parameters; absent values keep the defaults
        event.createdAt = createdAt ?: event.createdAt
        event.key = key ?: event.key
        return event
    }

    /**
     * Every property is written unconditionally, so the output always holds the four keys even
     * when createdAt and key still hold the values the event was built with.
     */
    override fun toJson(writer: JsonWriter,
            value_: AnalyticsEvent.SearchItemClickEvent?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.topicId)
        writer.name("searchResultType")
        searchResultTypeAdapter.toJson(writer, value_.searchResultType)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
