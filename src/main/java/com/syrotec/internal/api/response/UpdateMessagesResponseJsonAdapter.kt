/*
 * Converts UpdateMessagesResponse to and from JSON for Moshi. fromJson reads keys into nullable
 * locals and skips unknown ones. It then copies the values it found onto a new instance, so
 * missing lists stay empty. toJson writes all four keys in alphabetical order, and converting list
 * elements is left to the adapters Moshi resolves for UserResponse, Long and MessageResponse.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateMessagesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateMessagesResponse>() {
    /**
     * Positions 0 to 3 here are the branch numbers in fromJson, so the order in both places must
     * agree.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authors", "deletedMessagesIds",
        "fetchTime", "messages")

    /**
     * Using MutableList as the raw type lets Moshi's collection adapter build the list, while each
     * element goes through the UserResponse adapter.
     */
    private val authorsAdapter: JsonAdapter<List<UserResponse>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, UserResponse::class.java),
        emptySet(), "authors")

    /**
     * The element type is the boxed Long, because generic list elements cannot be primitives.
     */
    private val deletedMessagesIdsAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            Long::class.javaObjectType), emptySet(), "deletedMessagesIds")

    private val fetchTimeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "fetchTime")

    private val messagesAdapter: JsonAdapter<List<MessageResponse>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            MessageResponse::class.java), emptySet(), "messages")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UpdateMessagesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateMessagesResponse {
        var authors: List<UserResponse>? = null
        var deletedMessagesIds: List<Long>? = null
        var fetchTime: Long? = null
        // fetchTime is nullable, so this flag records whether the key appeared at all.
        var fetchTimeSet = false
        var messages: List<MessageResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null list such as "authors": null throws rather than falling back to the empty
                // default, while an empty array [] is accepted.
                0 -> authors = authorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authors", "authors", reader)
                1 -> deletedMessagesIds = deletedMessagesIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deletedMessagesIds", "deletedMessagesIds", reader)
                2 -> {
                    fetchTime = fetchTimeAdapter.fromJson(reader)
                    fetchTimeSet = true
                }
                3 -> messages = messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "messages", "messages", reader)
                else -> { }
            }
        }
        reader.endObject()

        // For example, {"fetchTime":5,"messages":[]} gives fetchTime 5 and an empty messages list,
        // and leaves authors and deletedMessagesIds at their default empty lists.
        return UpdateMessagesResponse().apply {
            this.authors = authors ?: this.authors
            this.deletedMessagesIds = deletedMessagesIds ?: this.deletedMessagesIds
            this.fetchTime = if (fetchTimeSet) fetchTime else this.fetchTime
            this.messages = messages ?: this.messages
        }
    }

    /**
     * The root value must be non-null, but fetchTime is handed to its adapter even when null.
     */
    override fun toJson(writer: JsonWriter, value_: UpdateMessagesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authors")
        authorsAdapter.toJson(writer, value_.authors)
        writer.name("deletedMessagesIds")
        deletedMessagesIdsAdapter.toJson(writer, value_.deletedMessagesIds)
        writer.name("fetchTime")
        fetchTimeAdapter.toJson(writer, value_.fetchTime)
        writer.name("messages")
        messagesAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }
}
