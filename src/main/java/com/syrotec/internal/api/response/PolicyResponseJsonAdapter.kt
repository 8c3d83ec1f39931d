/*
 * Converts PolicyResponse to and from a JSON object with string members key and value, using one
 * shared String adapter. fromJson reads the members in any order and skips unknown ones. It builds
 * the result only after endObject, so a member the JSON omits keeps whatever a new
 * PolicyResponse() holds. toJson emits key and then value.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyResponse>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("key", "value")

    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "key")

    /**
     * The capacity 36 is the exact length of the text: 21 for the prefix, 14 for PolicyResponse
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("PolicyResponse").append(')') }

    override fun fromJson(reader: JsonReader): PolicyResponse {
        reader.beginObject()
        var key: String? = null
        var value: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)
                1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                -1 -> {
                    // selectName leaves an unlisted name unread, so the name is consumed before
                    // its value; for {"key":"a","x":1} the x member is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PolicyResponse().apply {
            this.key = key ?: this.key
            this.value = value ?: this.value
        }
    }

    override fun toJson(writer: JsonWriter, value_: PolicyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
