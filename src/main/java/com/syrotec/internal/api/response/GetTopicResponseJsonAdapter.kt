/*
 * Reads and writes GetTopicResponse as a JSON object keyed "author" and "chat". The Moshi instance
 * supplies a nested adapter for each key's value when this adapter is built. fromJson gathers both
 * values into nullable locals while scanning the object, and only then creates the instance.
 * toJson always writes both keys in the same fixed order.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetTopicResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetTopicResponse>() {
  /**
   * selectName returns the index of a matching key, so 0 means "author" and 1 means "chat". The
   * when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author",
      "chat")

  private val authorAdapter: JsonAdapter<UserResponse> =
      moshi.adapter(UserResponse::class.java, emptySet(), "author")

  private val chatAdapter: JsonAdapter<TopicResponse> =
      moshi.adapter(TopicResponse::class.java, emptySet(), "chat")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("GetTopicResponse")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): GetTopicResponse {
    var author: UserResponse? = null
    var chat: TopicResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> author = authorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
            reader)
        1 -> chat = chatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chat", "chat", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key never appeared, the ?: fallback reads the still-unset lateinit property. That
    // throws UninitializedPropertyAccessException rather than returning a partly filled object.
    return GetTopicResponse().apply {
      this.author = author ?: this.author
      this.chat = chat ?: this.chat
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetTopicResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author")
    authorAdapter.toJson(writer, value_.author)
    writer.name("chat")
    chatAdapter.toJson(writer, value_.chat)
    writer.endObject()
  }
}
