/*
 * Converts between JSON objects and SearchItemDataResponse with Moshi, reading and writing the
 * same twelve keys. fromJson walks the object once and keeps each value in a local, along with a
 * flag that records whether its key appeared. Only after the object closes does it build a new
 * instance and copy the flagged values onto it, so an absent key keeps the instance's own default.
 * toJson writes every property in a fixed order through the per-type adapters looked up once in
 * the constructor.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class SearchItemDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchItemDataResponse>() {

    /**
     * selectName returns a key's position in this list, so the order here must match the numbered
     * when branches in fromJson. Inserting or reordering a key without renumbering those branches
     * would send its value to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "avatarUrl",
        "chat",
        "createdAt",
        "id",
        "liked",
        "likesCount",
        "message",
        "messageId",
        "repliesCount",
        "reply",
        "type",
        "updatedAt"
    )

    /**
     * Each value type gets one adapter that every property of that type shares. For example,
     * longAdapter reads createdAt, id, messageId and updatedAt, and stringAdapter reads both
     * avatarUrl and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatarUrl")
    private val topicResponseAdapter: JsonAdapter<TopicResponse?> = moshi.adapter(TopicResponse::class.java, emptySet(), "chat")
    /**
     * javaObjectType asks Moshi for the boxed java.lang.Long rather than the primitive, which
     * matches the nullable Long locals in fromJson; the same holds for Boolean and Int below.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "createdAt")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "liked")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "likesCount")
    private val messageResponseAdapter: JsonAdapter<MessageResponse?> = moshi.adapter(MessageResponse::class.java, emptySet(), "message")
    private val replyResponseAdapter: JsonAdapter<ReplyResponse?> = moshi.adapter(ReplyResponse::class.java, emptySet(), "reply")

    override fun toString(): String = "GeneratedJsonAdapter(SearchItemDataResponse)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchItemDataResponse {
        reader.beginObject()
        var avatarUrl: String? = null
        var chat: TopicResponse? = null
        var createdAt: Long? = null
        var id: Long? = null
        var liked: Boolean? = null
        var likesCount: Int? = null
        var message: MessageResponse? = null
        var messageId: Long? = null
        var repliesCount: Int? = null
        var reply: ReplyResponse? = null
        var type: String? = null
        var updatedAt: Long? = null
        // A null value alone cannot tell a missing key from an explicit JSON null, so each
        // property has a matching isSet flag that becomes true whenever its key is read, even if
        // the value is null.
        var isSetAvatarUrl = false
        var isSetChat = false
        var isSetCreatedAt = false
        var isSetId = false
        var isSetLiked = false
        var isSetLikesCount = false
        var isSetMessage = false
        var isSetMessageId = false
        var isSetRepliesCount = false
        var isSetReply = false
        var isSetType = false
        var isSetUpdatedAt = false
        // If a key repeats, the later value overwrites the earlier one, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                    isSetAvatarUrl = true
                }
                1 -> {
                    chat = topicResponseAdapter.fromJson(reader)
                    isSetChat = true
                }
                2 -> {
                    createdAt = longAdapter.fromJson(reader)
                    isSetCreatedAt = true
                }
                3 -> {
                    id = longAdapter.fromJson(reader)
                    isSetId = true
                }
                4 -> {
                    liked = booleanAdapter.fromJson(reader)
                    isSetLiked = true
                }
                5 -> {
                    likesCount = intAdapter.fromJson(reader)
                    isSetLikesCount = true
                }
                6 -> {
                    message = messageResponseAdapter.fromJson(reader)
                    isSetMessage = true
                }
                7 -> {
                    messageId = longAdapter.fromJson(reader)
                    isSetMessageId = true
                }
                8 -> {
                    repliesCount = intAdapter.fromJson(reader)
                    isSetRepliesCount = true
                }
                9 -> {
                    reply = replyResponseAdapter.fromJson(reader)
                    isSetReply = true
                }
                10 -> {
                    type = stringAdapter.fromJson(reader)
                    isSetType = true
                }
                11 -> {
                    updatedAt = longAdapter.fromJson(reader)
                    isSetUpdatedAt = true
                }
                -1 -> {
                    /* unknown name, skip */
                    reader.skipName()
                    // Keys outside options are discarded together with their whole value, nested
                    // objects included, and parsing continues with the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":5,"liked":null} sets id to 5 and liked to null, while the other ten
        // properties keep whatever SearchItemDataResponse() assigns them.
        val result = SearchItemDataResponse()
        if (isSetAvatarUrl) {
            result.avatarUrl = avatarUrl
        }
        if (isSetChat) {
            result.chat = chat
        }
        if (isSetCreatedAt) {
            result.createdAt = createdAt
        }
        if (isSetId) {
            result.id = id
        }
        if (isSetLiked) {
            result.liked = liked
        }
        if (isSetLikesCount) {
            result.likesCount = likesCount
        }
        if (isSetMessage) {
            result.message = message
        }
        if (isSetMessageId) {
            result.messageId = messageId
        }
        if (isSetRepliesCount) {
            result.repliesCount = repliesCount
        }
        if (isSetReply) {
            result.reply = reply
        }
        if (isSetType) {
            result.type = type
        }
        if (isSetUpdatedAt) {
            result.updatedAt = updatedAt
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SearchItemDataResponse?) {
        // A null argument throws instead of writing JSON null; callers that need to write null
        // must use the nullSafe() wrapper, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same alphabetical order as options, and each value goes through
        // the adapter for its type, whatever that value is.
        writer.beginObject()
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("chat")
        topicResponseAdapter.toJson(writer, value_.chat)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("liked")
        booleanAdapter.toJson(writer, value_.liked)
        writer.name("likesCount")
        intAdapter.toJson(writer, value_.likesCount)
        writer.name("message")
        messageResponseAdapter.toJson(writer, value_.message)
        writer.name("messageId")
        longAdapter.toJson(writer, value_.messageId)
        writer.name("repliesCount")
        intAdapter.toJson(writer, value_.repliesCount)
        writer.name("reply")
        replyResponseAdapter.toJson(writer, value_.reply)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("updatedAt")
        longAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

}
