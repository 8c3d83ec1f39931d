/*
 * Reads and writes CreateTopicBody as a JSON object with the keys title and avatarId. fromJson
 * gathers values into locals while scanning keys in any order, then requires title before it
 * constructs the object. toJson writes both keys in that order.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CreateTopicBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateTopicBody>() {
    /**
     * Index 0 is title and index 1 is avatarId, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "avatarId")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "title")

    private val avatarIdAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "avatarId")

    /**
     * 37 = 21 + 15 + 1, the exact length of the built string.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CreateTopicBody").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateTopicBody {
        var title: String? = null
        var avatarId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // An absent key and an explicit null both leave avatarId null.
                1 -> avatarId = avatarIdAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing title throws here, after the whole object has been consumed.
        return CreateTopicBody(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                avatarId = avatarId
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateTopicBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("avatarId")
        // A null avatarId is still handed to the writer, and whether the key appears then depends
        // on the writer's serializeNulls setting.
        avatarIdAdapter.toJson(writer, value.avatarId)
        writer.endObject()
    }
}
