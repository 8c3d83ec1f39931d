/*
 * Converts GetTopicsResponse to and from a JSON object with five keys. Values are delegated to
 * adapters for the author list, the topic list and the primitive long. fromJson collects each
 * value into a nullable local first, then copies only the ones present onto a new default
 * instance. toJson writes every property under its JSON name, so updatedChats goes out as
 * "updates".
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetTopicsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetTopicsResponse>() {
  /**
   * selectName indexes follow this list: authors=0, chats=1, fetchTime=2, pinnedChat=3, updates=4.
   * Reordering it requires renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authors", "chats", "fetchTime",
      "pinnedChat", "updates")

  private val authorsAdapter: JsonAdapter<List<UserResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserResponse::class.java),
      emptySet(), "authors")

  /**
   * One adapter serves chats, pinnedChat and updates, because all three share the type
   * List<TopicResponse>.
   */
  private val listAdapter: JsonAdapter<List<TopicResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TopicResponse::class.java),
      emptySet(), "chats")

  /**
   * The adapter is looked up by the primitive long type. An explicit JSON null is caught by the ?:
   * check in fromJson, which throws instead of storing it.
   */
  private val fetchTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "fetchTime")

  /**
   * The capacity of 39 equals the exact length of "GeneratedJsonAdapter(GetTopicsResponse)", which
   * is 21 + 17 + 1.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("GetTopicsResponse")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): GetTopicsResponse {
    var authors: List<UserResponse>? = null
    var chats: List<TopicResponse>? = null
    var fetchTime: Long? = null
    var pinnedChat: List<TopicResponse>? = null
    var updatedChats: List<TopicResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authors = authorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authors",
            "authors", reader)
        1 -> chats = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chats", "chats",
            reader)
        2 -> fetchTime = fetchTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fetchTime",
            "fetchTime", reader)
        3 -> pinnedChat = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinnedChat",
            "pinnedChat", reader)
        // The error names both the Kotlin property updatedChats and the JSON key updates, because
        // they differ.
        4 -> updatedChats = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedChats",
            "updates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys keep their defaults. For example, the input {"fetchTime":5} yields fetchTime 5
    // and four empty lists.
    return GetTopicsResponse().apply {
      this.authors = authors ?: this.authors
      this.chats = chats ?: this.chats
      this.fetchTime = fetchTime ?: this.fetchTime
      this.pinnedChat = pinnedChat ?: this.pinnedChat
      this.updatedChats = updatedChats ?: this.updatedChats
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetTopicsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authors")
    authorsAdapter.toJson(writer, value_.authors)
    writer.name("chats")
    listAdapter.toJson(writer, value_.chats)
    writer.name("fetchTime")
    fetchTimeAdapter.toJson(writer, value_.fetchTime)
    writer.name("pinnedChat")
    listAdapter.toJson(writer, value_.pinnedChat)
    writer.name("updates")
    listAdapter.toJson(writer, value_.updatedChats)
    writer.endObject()
  }
}
