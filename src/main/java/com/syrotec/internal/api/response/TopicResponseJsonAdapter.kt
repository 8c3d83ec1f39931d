/*
 * Reads and writes TopicResponse as a JSON object for Moshi. In fromJson, each key is matched
 * against a fixed options list, and the matched index picks the branch that reads the value into a
 * local nullable temporary. Those values are then copied onto a freshly built TopicResponse, so
 * absent keys leave the class defaults in place. Non-null fields reject an explicit JSON null,
 * while avatarUrl and pinned track presence with a separate flag so a null can still be stored.
 * toJson writes all thirteen keys in one fixed order.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopicResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopicResponse>() {
    /**
     * The index order here must match the numbered branches in fromJson, where authorId is 0 and
     * updatedAt is 12; reordering one without the other sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authorId",
        "avatarUrl", "contentUpdatedAt", "createdAt", "deleted", "id", "joined",
        "messagesCount", "muted", "pinned", "reported", "title", "updatedAt")

    /**
     * Shared by authorId, contentUpdatedAt, createdAt, id and updatedAt; the name passed in only
     * labels the lookup for Moshi's error text and is not the key that gets read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "authorId")

    private val avatarUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatarUrl")

    /**
     * Shared by deleted, joined, muted and reported, all of which are non-null in the class.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "deleted")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "messagesCount")

    /**
     * The boxed Boolean type lets pinned carry a JSON null instead of failing on it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "pinned")

    /**
     * The same String type as avatarUrl, but title is non-null, so it gets its own adapter and a
     * separate null check in fromJson.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TopicResponse").append(')')
    }

    /**
     * Each field is held in a nullable local so that "not seen" can be told apart from a real
     * value, and a repeated key simply overwrites the earlier one. For example, {"id":7,"extra":1}
     * ends with id 7, extra skipped, and every other field at its class default.
     */
    override fun fromJson(reader: JsonReader): TopicResponse {
        var authorId: Long? = null
        var avatarUrl: String? = null
        // avatarUrl may legitimately be null, so a null local cannot signal absence; this flag
        // records whether the key appeared.
        var avatarUrlSet = false
        var contentUpdatedAt: Long? = null
        var createdAt: Long? = null
        var deleted: Boolean? = null
        var id: Long? = null
        var joined: Boolean? = null
        var messagesCount: Int? = null
        var muted: Boolean? = null
        var pinned: Boolean? = null
        var pinnedSet = false
        var reported: Boolean? = null
        var title: String? = null
        var updatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An index of -1 means the key is not in options, so the name and its whole
                    // value, nested or not, are discarded and the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a non-null field throws a JsonDataException naming the
                // field and the reader path, instead of quietly keeping the default.
                0 -> authorId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authorId", "authorId", reader)
                1 -> {
                    avatarUrl = avatarUrlAdapter.fromJson(reader)
                    avatarUrlSet = true
                }
                2 -> contentUpdatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contentUpdatedAt", "contentUpdatedAt", reader)
                3 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt", "createdAt", reader)
                4 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deleted", "deleted", reader)
                5 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                6 -> joined = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "joined", "joined", reader)
                7 -> messagesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "messagesCount", "messagesCount", reader)
                8 -> muted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "muted", "muted", reader)
                9 -> {
                    pinned = nullableBooleanAdapter.fromJson(reader)
                    pinnedSet = true
                }
                10 -> reported = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reported", "reported", reader)
                11 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                12 -> updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "updatedAt", "updatedAt", reader)
                else -> { }
            }
        }
        reader.endObject()

        // The object is constructed first so its property initializers supply the defaults, and
        // only values that were read overwrite them; for example, a payload with no messagesCount
        // key leaves it at 0.
        return TopicResponse().apply {
            this.authorId = authorId ?: this.authorId
            this.avatarUrl = if (avatarUrlSet) avatarUrl else this.avatarUrl
            this.contentUpdatedAt = contentUpdatedAt ?: this.contentUpdatedAt
            this.createdAt = createdAt ?: this.createdAt
            this.deleted = deleted ?: this.deleted
            this.id = id ?: this.id
            this.joined = joined ?: this.joined
            this.messagesCount = messagesCount ?: this.messagesCount
            this.muted = muted ?: this.muted
            // pinnedSet lets an explicit null from the payload be kept, even though it equals the
            // default.
            this.pinned = if (pinnedSet) pinned else this.pinned
            this.reported = reported ?: this.reported
            this.title = title ?: this.title
            this.updatedAt = updatedAt ?: this.updatedAt
        }
    }

    /**
     * Every key is written even when its value is the default, and the nullable avatarUrl and
     * pinned are handed to their adapters even when null.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: TopicResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorId")
        longAdapter.toJson(writer, value_.authorId)
        writer.name("avatarUrl")
        avatarUrlAdapter.toJson(writer, value_.avatarUrl)
        writer.name("contentUpdatedAt")
        longAdapter.toJson(writer, value_.contentUpdatedAt)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value_.deleted)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("joined")
        booleanAdapter.toJson(writer, value_.joined)
        writer.name("messagesCount")
        intAdapter.toJson(writer, value_.messagesCount)
        writer.name("muted")
        booleanAdapter.toJson(writer, value_.muted)
        writer.name("pinned")
        nullableBooleanAdapter.toJson(writer, value_.pinned)
        writer.name("reported")
        booleanAdapter.toJson(writer, value_.reported)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("updatedAt")
        longAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
