/*
 * Converts an UploadResponse to and from a JSON object with the keys id and previewId, and ignores
 * any other key when reading. fromJson first collects each value into a local. It then builds an
 * UploadResponse and copies over only the values the input supplied, so absent keys keep whatever
 * the no-argument constructor sets.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadResponse>() {
    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * order: 0 is id and 1 is previewId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "previewId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    // Boxed Long so that a JSON null is accepted for previewId
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "previewId")

    override fun toString(): String = "GeneratedJsonAdapter(UploadResponse)"

    override fun fromJson(reader: JsonReader): UploadResponse {
        var id: Long? = null
        var previewId: Long? = null
        var previewIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id is rejected with an error that names the field, rather than
                // being stored.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    previewId = nullableLongAdapter.fromJson(reader)
                    // The flag separates an explicit null, which overwrites the object's value,
                    // from an absent key, which leaves that value untouched.
                    previewIdSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UploadResponse().apply {
            id?.let { this.id = it }
            if (previewIdSet) this.previewId = previewId
        }
    }

    override fun toJson(writer: JsonWriter, value: UploadResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("previewId")
        nullableLongAdapter.toJson(writer, value.previewId)
        writer.endObject()
    }
}
