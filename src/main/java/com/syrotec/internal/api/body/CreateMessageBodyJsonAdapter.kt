/*
 * Converts CreateMessageBody to and from a JSON object with the keys type, mimeType, content,
 * imageId and previewId. fromJson reads keys in any order into locals and builds the object only
 * after endObject. toJson writes all five keys in a fixed order. The delegate adapters come from
 * the Moshi instance passed to the constructor.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CreateMessageBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateMessageBody>() {
    /**
     * Positions here are the indexes selectName returns in fromJson, so reordering the names means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "mimeType", "content",
            "imageId", "previewId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "type")

    private val textAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "text")

    /**
     * One boxed Long adapter serves both imageId and previewId, so either may be null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
            "imageId")

    /**
     * Capacity 39 is the exact length of the result: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CreateMessageBody").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateMessageBody {
        var type: String? = null
        var mimeType: String? = null
        var text: String? = null
        var imageId: Long? = null
        var previewId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit null for type or
                // mimeType throws at once.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType", "mimeType",
                        reader)
                2 -> text = textAdapter.fromJson(reader)
                3 -> imageId = longAdapter.fromJson(reader)
                4 -> previewId = longAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped, so {"type":"t","mimeType":"m","x":1} ignores x and
                    // leaves text, imageId and previewId null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent type or mimeType throws while the result is built, after the whole object has
        // been read.
        return CreateMessageBody(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
                text = text,
                imageId = imageId,
                previewId = previewId
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateMessageBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("content")
        textAdapter.toJson(writer, value.text)
        writer.name("imageId")
        longAdapter.toJson(writer, value.imageId)
        writer.name("previewId")
        longAdapter.toJson(writer, value.previewId)
        writer.endObject()
    }
}
