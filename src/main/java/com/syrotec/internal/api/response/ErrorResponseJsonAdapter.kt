/*
 * Converts ErrorResponse to and from a JSON object whose only known key is "error". The nested
 * object is handled by the Error adapter. fromJson skips unknown keys, rejects an explicit null
 * for "error", and builds the result afterward. toJson writes the single "error" key.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error")
    private val errorAdapter: JsonAdapter<Error> = moshi.adapter(Error::class.java, emptySet(), "error")

    override fun toString(): String = "GeneratedJsonAdapter(ErrorResponse)"
    override fun fromJson(reader: JsonReader): ErrorResponse {
        // Stays null if the JSON has no "error" key.
        var error: Error? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                            "error", reader)
                }
            }
        }
        reader.endObject()
        val result = ErrorResponse()
        // When "error" was absent, reading the uninitialized lateinit result.error on the right
        // side throws UninitializedPropertyAccessException, so parsing fails instead of returning
        // an object without an error.
        result.error = error ?: result.error
        return result
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        // Reading value.error throws if it was never assigned, so only objects whose error has
        // been set can be written.
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
