/*
 * Reads and writes SearchItemResponse JSON with three keys. authorId and type are optional and
 * fall back to the instance's zero defaults, while data is required. fromJson collects the keys
 * into nullable locals, rejecting explicit nulls as soon as it meets them, and builds the result
 * after the object closes. toJson always writes all three keys.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class SearchItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchItemResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "authorId",
        "data",
        "type"
    )

    /**
     * authorId and type are non-null Long and Int, so the primitive class objects are requested
     * here instead of boxed ones.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "authorId")
    private val searchItemDataResponseAdapter: JsonAdapter<SearchItemDataResponse> = moshi.adapter(SearchItemDataResponse::class.java, emptySet(), "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(SearchItemResponse)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchItemResponse {
        reader.beginObject()
        var authorId: Long? = null
        var dataResponse: SearchItemDataResponse? = null
        var type: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    authorId = this.longAdapter.fromJson(reader)
                    // A JSON null fails here, with the property and key names in the error, rather
                    // than turning into 0.
                    if (authorId == null) {
                        throw Util.unexpectedNull("authorId", "authorId", reader)
                    }
                }
                1 -> {
                    dataResponse = this.searchItemDataResponseAdapter.fromJson(reader)
                    if (dataResponse == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                2 -> {
                    type = this.intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                -1 -> {
                    /* unknown name, skip */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = SearchItemResponse()
        // A missing authorId key leaves the constructor's 0L in place; type below works the same
        // way with 0.
        result.authorId = authorId ?: result.authorId
        // data has no default, so a missing key fails the whole parse here instead of leaving the
        // lateinit unset. Example: {"authorId":7,"data":{}} yields authorId 7 and type 0, while
        // {"authorId":7} throws.
        result.data = dataResponse ?: throw Util.missingProperty("data_", "data", reader)
        result.type = type ?: result.type
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SearchItemResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorId")
        this.longAdapter.toJson(writer, value_.authorId)
        writer.name("data")
        // If data was never assigned, reading it throws UninitializedPropertyAccessException,
        // after the "data" name has already been written.
        this.searchItemDataResponseAdapter.toJson(writer, value_.data)
        writer.name("type")
        this.intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

}
