/*
 * Converts GetUsersBody to and from a JSON object whose single key, ids, holds an array of
 * numbers. A delegate adapter for List<Long> from the Moshi instance reads and writes the array
 * itself, and this class only walks the enclosing object.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetUsersBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetUsersBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    /**
     * Requests an adapter for List<Long> with boxed elements, built as a parameterized type
     * because generic types are erased at runtime.
     */
    private val idsAdapter: JsonAdapter<List<Long>> = moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java,
            Long::class.javaObjectType), emptySet(), "ids")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GetUsersBody").append(')')
    }

    override fun fromJson(reader: JsonReader): GetUsersBody {
        var ids: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "ids": null throws here, while an empty array [] is accepted and
                // yields an empty list.
                0 -> ids = idsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetUsersBody(
                ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetUsersBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        idsAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
