/*
 * Converts AnalyticsEvent.SessionEvent to and from a JSON object with the keys start, finish,
 * isNewUser, createdAt and key. fromJson gathers each known key into a nullable local, requires
 * start, finish and isNewUser for the constructor, and then overwrites createdAt and key only when
 * the input supplied them. toJson emits the five keys in a fixed order. One Long adapter handles
 * start, finish and createdAt, and all adapters are fetched from Moshi once in the constructor.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEvent_SessionEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsEvent.SessionEvent>() {
    /**
     * selectName returns the position of a matching name in this list, 0 for start through 4 for
     * key, and the when in fromJson depends on that order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("start",
            "finish",
            "isNewUser",
            "createdAt",
            "key")

    /**
     * start, finish and createdAt are all read and written through this one adapter, even though
     * the property name passed here is start.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "start")

    /**
     * isNewUser is the only Boolean property of this event, so its adapter is named after it
     * rather than after the type.
     */
    val isNewUserAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isNewUser")

    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "key")

    /**
     * The 49-character capacity is the exact result length: GeneratedJsonAdapter( (21),
     * AnalyticsEvent.SessionEvent (27) and the closing parenthesis (1).
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AnalyticsEvent.SessionEvent").append(')') }

    override fun fromJson(reader: JsonReader): AnalyticsEvent.SessionEvent {
        var start: Long? = null
        var finish: Long? = null
        var isNewUser: Boolean? = null
        var createdAt: Long? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given with a JSON null throws immediately with an unexpected-null error;
                // only a key that is entirely absent reaches the missing-property checks below.
                0 -> start = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
                        reader)
                1 -> finish = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finish",
                        "finish", reader)
                2 -> isNewUser = isNewUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewUser", "isNewUser",
                        reader)
                3 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "createdAt", reader)
                4 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                -1 -> {
                    // Any key outside the five known names is skipped together with its value, so
                    // {"start":1,"finish":2,"isNewUser":true,"x":0} reads as if "x" were not
                    // there.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The three constructor arguments are validated in order after endObject, so if both start
        // and finish are missing, the reported error names start.
        val event = AnalyticsEvent.SessionEvent(
                start ?: throw Util.missingProperty("start", "start", reader),
                finish ?: throw Util.missingProperty("finish", "finish", reader),
                isNewUser ?: throw Util.missingProperty("isNewUser", "isNewUser", reader)
        )
        // createdAt and key are not constructor parameters; absent values keep the defaults
        event.createdAt = createdAt ?: event.createdAt
        event.key = key ?: event.key
        return event
    }

    override fun toJson(writer: JsonWriter,
            value_: AnalyticsEvent.SessionEvent?): Unit {
        // This adapter never writes null; wrapping it with nullSafe is needed to serialize a
        // nullable SessionEvent.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, with createdAt and key taken from the event as it
        // stands.
        writer.beginObject()
        writer.name("start")
        longAdapter.toJson(writer, value_.start)
        writer.name("finish")
        longAdapter.toJson(writer, value_.finish)
        writer.name("isNewUser")
        isNewUserAdapter.toJson(writer, value_.isNewUser)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
