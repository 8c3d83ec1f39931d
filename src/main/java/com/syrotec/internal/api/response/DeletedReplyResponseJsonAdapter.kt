/*
 * Converts reply records between JSON objects and DeletedReplyResponse by hand, one branch per
 * known key. fromJson reads each key into a nullable local, then copies only the keys it saw onto
 * a freshly built default object. That way an absent key keeps the class default. Most fields
 * reject an explicit JSON null. isEdit and mimetype accept null, and a separate flag records
 * whether each was present. toJson always writes all fifteen keys in the same alphabetical order.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeletedReplyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeletedReplyResponse>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the numbered
     * branches in fromJson; for example, "isEdit" is index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("authorId", "chatId", "content", "createdAt", "deleted",
            "id", "isEdit", "messageId", "mimetype", "prevId", "reported",
            "success", "type", "updatedAt", "version")
    /**
     * One Long adapter is shared by all six Long fields, both when reading and when writing.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "authorId")
    private val contentAdapter: JsonAdapter<ContentResponse> = moshi.adapter(ContentResponse::class.java, emptySet(), "content")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "deleted")
    /**
     * Asks for the boxed Boolean type so that the adapter's result is typed as nullable, which
     * lets isEdit take a JSON null.
     */
    private val editAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEdit")
    private val mimetypeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimetype")
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val versionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    override fun toString(): String = "GeneratedJsonAdapter(DeletedReplyResponse)"
    /**
     * Each local stays null until its key is read. If a key appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): DeletedReplyResponse {
        var authorId: Long? = null
        var chatId: Long? = null
        var content: ContentResponse? = null
        var createdAt: Long? = null
        var deleted: Boolean? = null
        var id: Long? = null
        var edit: Boolean? = null
        // Needed because edit can legitimately be null, so null alone cannot tell an absent key
        // from an explicit JSON null.
        var editSet = false
        var messageId: Long? = null
        var mimetype: String? = null
        var mimetypeSet = false
        var prevId: Long? = null
        var reported: Boolean? = null
        var success: Boolean? = null
        var type: String? = null
        var updatedAt: Long? = null
        var version: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a non-nullable field throws here, naming the field. An
                    // absent key is not an error.
                    authorId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId",
                            "authorId", reader)
                }
                1 -> {
                    chatId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId",
                            "chatId", reader)
                }
                2 -> {
                    content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                            "content", reader)
                }
                3 -> {
                    createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                            "createdAt", reader)
                }
                4 -> {
                    deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
                            "deleted", reader)
                }
                5 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                6 -> {
                    // No null check, so a JSON null is stored as is.
                    edit = editAdapter.fromJson(reader)
                    editSet = true
                }
                7 -> {
                    messageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                            "messageId", reader)
                }
                8 -> {
                    mimetype = mimetypeAdapter.fromJson(reader)
                    mimetypeSet = true
                }
                9 -> {
                    prevId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prevId",
                            "prevId", reader)
                }
                10 -> {
                    reported = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reported",
                            "reported", reader)
                }
                11 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }
                12 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                13 -> {
                    updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                            "updatedAt", reader)
                }
                14 -> {
                    version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                            "version", reader)
                }
            }
        }
        reader.endObject()
        // The default instance supplies the values for missing keys. For example, JSON without
        // "version" leaves version at 1, and JSON without "content" leaves an empty
        // ContentResponse.
        val result = DeletedReplyResponse()
        result.authorId = authorId ?: result.authorId
        result.chatId = chatId ?: result.chatId
        result.content = content ?: result.content
        result.createdAt = createdAt ?: result.createdAt
        result.deleted = deleted ?: result.deleted
        result.id = id ?: result.id
        // Assigned only when the key was present, so {"isEdit":null} yields null while a missing
        // key keeps the default false.
        if (editSet) {
            result.isEdit = edit
        }
        result.messageId = messageId ?: result.messageId
        // Same presence rule as isEdit: an explicit null and an absent key both end as null, but
        // only the first goes through this assignment.
        if (mimetypeSet) {
            result.mimetype = mimetype
        }
        result.prevId = prevId ?: result.prevId
        result.reported = reported ?: result.reported
        result.success = success ?: result.success
        result.type = type ?: result.type
        result.updatedAt = updatedAt ?: result.updatedAt
        result.version = version ?: result.version
        return result
    }

    /**
     * Throws on a null value instead of writing JSON null; callers that need null output must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DeletedReplyResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorId")
        longAdapter.toJson(writer, value.authorId)
        writer.name("chatId")
        longAdapter.toJson(writer, value.chatId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("createdAt")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("isEdit")
        // isEdit and mimetype may be null here and are passed to their adapters unchanged.
        editAdapter.toJson(writer, value.isEdit)
        writer.name("messageId")
        longAdapter.toJson(writer, value.messageId)
        writer.name("mimetype")
        mimetypeAdapter.toJson(writer, value.mimetype)
        writer.name("prevId")
        longAdapter.toJson(writer, value.prevId)
        writer.name("reported")
        booleanAdapter.toJson(writer, value.reported)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("updatedAt")
        longAdapter.toJson(writer, value.updatedAt)
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
