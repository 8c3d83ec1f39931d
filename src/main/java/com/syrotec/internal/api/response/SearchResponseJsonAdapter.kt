/*
 * Maps a search result object with two list keys to SearchResponse and back. Each element is
 * handled by list adapters that Moshi builds from parameterized types. A missing key leaves the
 * empty-list default in place, while a key that is present with a null value fails the parse. When
 * writing, each list is copied into a mutable list first.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

class SearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "authors",
        "items"
    )

    /**
     * A class literal cannot carry type arguments, so the List-of-UserResponse type is built at
     * runtime with Types.newParameterizedType.
     */
    private val authorListAdapter: JsonAdapter<MutableList<UserResponse>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, UserResponse::class.java),
        emptySet(),
        "authors"
    )
    private val itemListAdapter: JsonAdapter<MutableList<SearchItemResponse>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, SearchItemResponse::class.java),
        emptySet(),
        "items"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SearchResponse)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchResponse {
        var itemsResponse: MutableList<SearchItemResponse>? = null
        var authorsResponse: MutableList<UserResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // In options, authors is index 0 and items is index 1; the when branches
                    // follow that order, not the order of the properties in SearchResponse.
                    authorsResponse = authorListAdapter.fromJson(reader)
                    if (authorsResponse == null) {
                        throw Util.unexpectedNull("authors", "authors", reader)
                    }
                }
                1 -> {
                    itemsResponse = itemListAdapter.fromJson(reader)
                    if (itemsResponse == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = SearchResponse()
        // Example: {"items":[]} gives an empty items list, and because authors was absent it keeps
        // the emptyList() default.
        result.authors = authorsResponse ?: result.authors
        result.items = itemsResponse ?: result.items
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SearchResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authors")
        // toMutableList copies the list so that it matches the MutableList type the adapter was
        // built for; the copy is used only for this write.
        authorListAdapter.toJson(writer, value_.authors.toMutableList())
        writer.name("items")
        itemListAdapter.toJson(writer, value_.items.toMutableList())
        writer.endObject()
    }

}
