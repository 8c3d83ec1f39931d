/*
 * Reads and writes ItemIdBody as a JSON object holding one key, itemId. Other keys are skipped
 * while reading, and a missing or null itemId is an error.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ItemIdBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItemIdBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("itemId")

    /**
     * Built from the primitive Long::class.java, unlike the boxed types used for the nullable ids
     * in the other adapters, because itemId can never be null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "itemId")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ItemIdBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ItemIdBody {
        // Stays null until the itemId key is seen, so {"other":5} leaves it null and the
        // constructor call below throws missingProperty.
        var itemId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> itemId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "itemId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ItemIdBody(
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemIdBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemId")
        longAdapter.toJson(writer, value.itemId)
        writer.endObject()
    }
}
