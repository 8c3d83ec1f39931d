/*
 * Reads and writes GetMessagesResponse as a JSON object through Moshi. fromJson keeps each
 * recognised key in a local and assigns it only after endObject, so missing keys keep the class
 * defaults. The two lists throw on an explicit null. fetchTime accepts null, and a flag records
 * whether its key appeared at all. toJson always writes all three keys, including a null
 * fetchTime.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetMessagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetMessagesResponse>() {
  /**
   * The names are in alphabetical order, and their positions are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authors", "fetchTime",
      "messages")

  private val authorsAdapter: JsonAdapter<List<UserResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserResponse::class.java),
      emptySet(), "authors")

  /**
   * Using the boxed Long type lets this adapter read and write a JSON null.
   */
  private val fetchTimeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "fetchTime")

  private val messagesAdapter: JsonAdapter<List<MessageResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageResponse::class.java),
      emptySet(), "messages")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GetMessagesResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetMessagesResponse {
    var authors: List<UserResponse>? = null
    var fetchTime: Long? = null
    // This flag tells an absent fetchTime from an explicit null; both leave fetchTime null here,
    // because the default is also null.
    var fetchTimeSet: Boolean = false
    var messages: List<MessageResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authors = authorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authors",
            "authors", reader)
        1 -> {
          fetchTime = fetchTimeAdapter.fromJson(reader)
          fetchTimeSet = true
        }
        2 -> messages = messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages",
            "messages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetMessagesResponse().apply {
      this.authors = authors ?: this.authors
      // Example: {"fetchTime":null} sets the flag and assigns null, while input without the key
      // skips the assignment.
      if (fetchTimeSet) {
        this.fetchTime = fetchTime
      }
      this.messages = messages ?: this.messages
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetMessagesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authors")
    authorsAdapter.toJson(writer, value_.authors)
    writer.name("fetchTime")
    fetchTimeAdapter.toJson(writer, value_.fetchTime)
    writer.name("messages")
    messagesAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }}
