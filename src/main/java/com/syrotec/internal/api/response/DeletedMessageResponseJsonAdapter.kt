/*
 * Converts DeletedMessageResponse to and from a JSON object with seventeen keys. fromJson walks
 * the object once, stores each recognised key in a nullable local and skips the rest. It then
 * builds a fresh DeletedMessageResponse and copies only the values it found, so absent keys keep
 * the class defaults. Every field except mimetype rejects an explicit JSON null; mimetype uses a
 * present-flag so it can accept null. toJson writes all seventeen keys in the same alphabetical
 * order and hands the nested content to the adapter Moshi supplies for ContentResponse.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeletedMessageResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeletedMessageResponse>() {
    /**
     * Positions here drive the when branches below: authorId is 0, mimetype is 9 and version is
     * 16. Adding or reordering a key means renumbering every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "authorId", "chatId", "content", "createdAt", "deleted", "id", "liked", "likesCount",
        "messageId", "mimetype", "prevId", "repliesCount", "reported", "success", "type",
        "updatedAt", "version")
    /**
     * One Long adapter is shared by authorId, chatId, createdAt, id, messageId, prevId and
     * updatedAt. The Boolean and Int adapters are shared among their fields in the same way.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "authorId")
    /**
     * This adapter is resolved through the Moshi instance, so nested content parsing follows
     * whatever adapter that instance provides for ContentResponse.
     */
    private val contentAdapter: JsonAdapter<ContentResponse> = moshi.adapter(
        ContentResponse::class.java, emptySet(), "content")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "deleted")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "likesCount")
    /**
     * mimetype and type get separate String adapters, typed String? and String, to match the
     * nullable and non-null properties they fill.
     */
    private val mimetypeAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "mimetype")
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(${"DeletedMessageResponse"})"

    /**
     * Null checks run per key as it is read. A JSON null for any non-null field fails at once with
     * a JsonDataException naming the field and path, before any object is built.
     */
    override fun fromJson(reader: JsonReader): DeletedMessageResponse {
        var authorId: Long? = null
        var chatId: Long? = null
        var content: ContentResponse? = null
        var createdAt: Long? = null
        var deleted: Boolean? = null
        var id: Long? = null
        var liked: Boolean? = null
        var likesCount: Int? = null
        var messageId: Long? = null
        var mimetype: String? = null
        // This flag is needed because a null mimetype cannot signal absence. It tells a missing
        // key, which keeps the default, apart from an explicit null, which is stored.
        var mimetypeSet = false
        var prevId: Long? = null
        var repliesCount: Int? = null
        var reported: Boolean? = null
        var success: Boolean? = null
        var type: String? = null
        var updatedAt: Long? = null
        var version: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authorId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authorId", "authorId", reader)
                1 -> chatId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "chatId", "chatId", reader)
                // A nested content value of null throws, so content is never null after parsing.
                2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "content", "content", reader)
                3 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt", "createdAt", reader)
                4 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deleted", "deleted", reader)
                5 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader)
                6 -> liked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "liked", "liked", reader)
                7 -> likesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "likesCount", "likesCount", reader)
                8 -> messageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "messageId", "messageId", reader)
                // There is no null check here: {"mimetype": null} sets mimetypeSet and leaves
                // mimetype null.
                9 -> {
                    mimetype = mimetypeAdapter.fromJson(reader)
                    mimetypeSet = true
                }
                10 -> prevId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prevId", "prevId", reader)
                11 -> repliesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "repliesCount", "repliesCount", reader)
                12 -> reported = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reported", "reported", reader)
                13 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "success", "success", reader)
                14 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader)
                15 -> updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "updatedAt", "updatedAt", reader)
                16 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version", "version", reader)
                -1 -> {
                    // An unrecognised key such as "extra" is consumed as name and value, so the
                    // next hasNext call sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each elvis keeps the constructor default when the key was absent. With the JSON {"id":
        // 5}, id becomes 5, version stays 1 and content stays a fresh ContentResponse.
        return DeletedMessageResponse().apply {
            this.authorId = authorId ?: this.authorId
            this.chatId = chatId ?: this.chatId
            this.content = content ?: this.content
            this.createdAt = createdAt ?: this.createdAt
            this.deleted = deleted ?: this.deleted
            this.id = id ?: this.id
            this.liked = liked ?: this.liked
            this.likesCount = likesCount ?: this.likesCount
            this.messageId = messageId ?: this.messageId
            // Only mimetype is copied by flag, so an explicit null overwrites its default while an
            // absent key does not.
            if (mimetypeSet) this.mimetype = mimetype
            this.prevId = prevId ?: this.prevId
            this.repliesCount = repliesCount ?: this.repliesCount
            this.reported = reported ?: this.reported
            this.success = success ?: this.success
            this.type = type ?: this.type
            this.updatedAt = updatedAt ?: this.updatedAt
            this.version = version ?: this.version
        }
    }

    override fun toJson(writer: JsonWriter, value: DeletedMessageResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Key order here matches the options list, so every written key maps back to its branch
        // when read again.
        writer.beginObject()
        writer.name("authorId")
        longAdapter.toJson(writer, value.authorId)
        writer.name("chatId")
        longAdapter.toJson(writer, value.chatId)
        writer.name("content")
        // Nested content is written as a full object through the ContentResponse adapter.
        contentAdapter.toJson(writer, value.content)
        writer.name("createdAt")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("liked")
        booleanAdapter.toJson(writer, value.liked)
        writer.name("likesCount")
        intAdapter.toJson(writer, value.likesCount)
        writer.name("messageId")
        longAdapter.toJson(writer, value.messageId)
        writer.name("mimetype")
        // Whether a null mimetype is written as null or left out depends on the writer's
        // serializeNulls setting.
        mimetypeAdapter.toJson(writer, value.mimetype)
        writer.name("prevId")
        longAdapter.toJson(writer, value.prevId)
        writer.name("repliesCount")
        intAdapter.toJson(writer, value.repliesCount)
        writer.name("reported")
        booleanAdapter.toJson(writer, value.reported)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("updatedAt")
        longAdapter.toJson(writer, value.updatedAt)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
