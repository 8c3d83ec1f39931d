/*
 * Reads and writes GetRepliesResponse as a JSON object through Moshi. fromJson walks the object
 * once, keeping each recognised key in a nullable local and skipping unknown ones. The three lists
 * throw on an explicit null, while fetchTime accepts null and a flag records whether its key
 * appeared. The instance is built after endObject, so missing keys keep the class defaults. toJson
 * writes all four keys in the same alphabetical order as options.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRepliesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetRepliesResponse>() {
  /**
   * Positions 0 to 3 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authors", "deletedRepliesIds",
      "fetchTime", "replies")

  private val authorsAdapter: JsonAdapter<List<UserResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserResponse::class.java),
      emptySet(), "authors")

  /**
   * The element type uses the boxed Long class because Java generic lists hold objects.
   */
  private val deletedRepliesIdsAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
      "deletedRepliesIds")

  private val fetchTimeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "fetchTime")

  private val repliesAdapter: JsonAdapter<List<ReplyResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReplyResponse::class.java),
      emptySet(), "replies")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GetRepliesResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetRepliesResponse {
    var authors: List<UserResponse>? = null
    var deletedRepliesIds: List<Long>? = null
    var fetchTime: Long? = null
    var fetchTimeSet: Boolean = false
    var replies: List<ReplyResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authors = authorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authors",
            "authors", reader)
        // Example: {"deletedRepliesIds":[3,7]} stores [3, 7], while {"deletedRepliesIds":null}
        // throws.
        1 -> deletedRepliesIds = deletedRepliesIdsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deletedRepliesIds", "deletedRepliesIds", reader)
        2 -> {
          fetchTime = fetchTimeAdapter.fromJson(reader)
          fetchTimeSet = true
        }
        3 -> replies = repliesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replies",
            "replies", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetRepliesResponse().apply {
      this.authors = authors ?: this.authors
      this.deletedRepliesIds = deletedRepliesIds ?: this.deletedRepliesIds
      // This is assigned only when the key was read, even if its value was null.
      if (fetchTimeSet) {
        this.fetchTime = fetchTime
      }
      this.replies = replies ?: this.replies
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetRepliesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when a list is empty or fetchTime is null.
    writer.beginObject()
    writer.name("authors")
    authorsAdapter.toJson(writer, value_.authors)
    writer.name("deletedRepliesIds")
    deletedRepliesIdsAdapter.toJson(writer, value_.deletedRepliesIds)
    writer.name("fetchTime")
    fetchTimeAdapter.toJson(writer, value_.fetchTime)
    writer.name("replies")
    repliesAdapter.toJson(writer, value_.replies)
    writer.endObject()
  }}
