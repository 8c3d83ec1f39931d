/*
 * Converts ReplyResponse to and from JSON with Moshi, using one adapter per value type, each built
 * once from the supplied Moshi instance. Reading matches each key against a fixed option table and
 * holds the decoded values in locals. It then copies them onto a freshly constructed
 * ReplyResponse, so absent keys keep the class defaults. Non-null properties reject JSON null with
 * a JsonDataException, while the three nullable ones track whether their key appeared at all.
 * Writing emits all fourteen keys in alphabetical order.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReplyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReplyResponse>() {

    /**
     * selectName returns the position of the matched name in this list, and the when branches in
     * fromJson use the same indices; for example, "id" is 5 and "version" is 13. Reordering this
     * list without renumbering the branches would send values to the wrong property.
     */
    private val options = JsonReader.Options.of(
        "authorId", "chatId", "content", "createdAt", "deleted",
        "id", "isEdit", "messageId", "mimetype", "prevId", "reported", "type", "updatedAt", "version"
    )

    /**
     * One Long adapter serves all six Long properties; the last argument is the field name Moshi
     * uses in its messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "authorId")

    private val contentAdapter: JsonAdapter<ContentResponse> = moshi.adapter(ContentResponse::class.java, emptySet(), "content")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "deleted")

    /**
     * javaObjectType gives the boxed class so the decoded value can be null; the nullable Long
     * adapter below works the same way.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEdit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimetype")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "prevId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    override fun toString(): String {
        // Initial capacity equals the exact result length: 21 characters for the prefix, 13 for
        // the class name and 1 for the closing parenthesis.
        val b = 35
        return StringBuilder(b).append("GeneratedJsonAdapter(").append("ReplyResponse").append(')')
            .toString()
    }

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): ReplyResponse {
        // Every property starts as null in a local, so after the loop a null means the key never
        // appeared and the constructed object's default can be kept.
        var authorId: Long? = null
        var content: ContentResponse? = null
        var chatId: Long? = null
        var createdAt: Long? = null
        var deleted: Boolean? = null
        var id: Long? = null
        var isEdit: Boolean? = null
        // For nullable properties, null is a legal decoded value, so a separate flag records
        // presence; {"prevId":null} sets prevId to null, while omitting the key leaves the default
        // 0.
        var editSet = false
        var messageId: Long? = null
        var mimetype: String? = null
        var mimetypeSet = false
        var prevId: Long? = null
        var prevIdSet = false
        var reported: Boolean? = null
        var type: String? = null
        var updatedAt: Long? = null
        var version: Int? = null

        reader.beginObject()
        // A repeated key is decoded again and overwrites the earlier local, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            // A match consumes the name; -1 means no match, and the name and its value must both
            // be skipped to keep the reader on the next entry.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    authorId = longAdapter.fromJson(reader)
                    // A JSON null for a required property fails at once with a JsonDataException
                    // naming the property and the reader path, instead of falling back to the
                    // default.
                    authorId
                        ?: throw Util.unexpectedNull("authorId", "authorId", reader)
                }

                1 -> {
                    chatId = longAdapter.fromJson(reader)
                    chatId
                        ?: throw Util.unexpectedNull("chatId", "chatId", reader)
                }

                2 -> {
                    content = contentAdapter.fromJson(reader)
                    content
                        ?: throw Util.unexpectedNull("content", "content", reader)
                }

                3 -> {
                    createdAt = longAdapter.fromJson(reader)
                    createdAt
                        ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                }

                4 -> {
                    deleted = booleanAdapter.fromJson(reader)
                    deleted
                        ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                }

                5 -> {
                    id = longAdapter.fromJson(reader)
                    id
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                6 -> {
                    isEdit = nullableBooleanAdapter.fromJson(reader)
                    // Marks the key as present even when its value was null.
                    editSet = true
                }

                7 -> {
                    messageId = longAdapter.fromJson(reader)
                    messageId
                        ?: throw Util.unexpectedNull("messageId", "messageId", reader)
                }

                8 -> {
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mimetypeSet = true
                }

                9 -> {
                    prevId = nullableLongAdapter.fromJson(reader)
                    prevIdSet = true
                }

                10 -> {
                    reported = booleanAdapter.fromJson(reader)
                    reported
                        ?: throw Util.unexpectedNull("reported", "reported", reader)
                }

                11 -> {
                    type = stringAdapter.fromJson(reader)
                    type
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }

                12 -> {
                    updatedAt = longAdapter.fromJson(reader)
                    updatedAt
                        ?: throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
                }

                13 -> {
                    version = intAdapter.fromJson(reader)
                    version
                        ?: throw Util.unexpectedNull("version", "version", reader)
                }
            }
        }
        reader.endObject()
        // The no-arg constructor supplies the defaults, and each Elvis falls back to the value the
        // object already holds; for example, a missing version stays 1.
        val result = ReplyResponse()
        result.authorId = authorId ?: result.authorId
        result.chatId = chatId ?: result.chatId
        // content and type are lateinit with no default, so if their key is absent, the fallback
        // reads an uninitialized property and throws; the JSON must carry both keys.
        result.content = content ?: result.content
        result.createdAt = createdAt ?: result.createdAt
        result.deleted = deleted ?: result.deleted
        result.id = id ?: result.id
        // Overwrites only when the key was seen, so an absent isEdit stays false but an explicit
        // null becomes null.
        if (editSet) result.isEdit = isEdit
        result.messageId = messageId ?: result.messageId
        if (mimetypeSet) result.mimetype = mimetype
        if (prevIdSet) result.prevId = prevId
        result.reported = reported ?: result.reported
        result.type = type ?: result.type
        result.updatedAt = updatedAt ?: result.updatedAt
        result.version = version ?: result.version
        return result

    }

    override fun toJson(writer: JsonWriter, value_: ReplyResponse?) {
        // A null object cannot be written directly; nullSafe() wraps this adapter to emit JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in the same alphabetical order as the option table,
        // including nullable ones whose values may be null.
        writer.beginObject()
        writer.name("authorId")
        longAdapter.toJson(writer, value_.authorId)
        writer.name("chatId")
        longAdapter.toJson(writer, value_.chatId)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value_.deleted)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("isEdit")
        nullableBooleanAdapter.toJson(writer, value_.isEdit)
        writer.name("messageId")
        longAdapter.toJson(writer, value_.messageId)
        writer.name("mimetype")
        nullableStringAdapter.toJson(writer, value_.mimetype)
        writer.name("prevId")
        nullableLongAdapter.toJson(writer, value_.prevId)
        writer.name("reported")
        booleanAdapter.toJson(writer, value_.reported)
        writer.name("type")
        // type is also lateinit, so an object that never had it assigned throws here.
        stringAdapter.toJson(writer, value_.type)
        writer.name("updatedAt")
        longAdapter.toJson(writer, value_.updatedAt)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

}
