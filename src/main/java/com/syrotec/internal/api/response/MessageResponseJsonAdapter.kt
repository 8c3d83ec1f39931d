/*
 * Converts MessageResponse to and from JSON with Moshi, handing each value to a per-type adapter
 * fetched once from the Moshi instance. fromJson reads keys in any order into local holders,
 * finding each name's position in options, then fills a freshly built MessageResponse and
 * overwrites only the fields whose keys appeared. toJson writes all sixteen keys, always in the
 * same alphabetical order. Most fields reject an explicit JSON null by throwing. isEdit, mimetype
 * and prevId accept null and use a flag to tell an explicit null from an absent key.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessageResponse>() {
  /**
   * Positions here must match the when branches in fromJson: selectName returns the index, so
   * "content" gives 2, and it returns -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authorId", "chatId", "content",
      "createdAt", "deleted", "id", "isEdit", "liked", "likesCount", "mimetype", "prevId",
      "repliesCount", "reported", "type", "updatedAt", "version")

  /**
   * One Long adapter serves authorId, chatId, createdAt, id and updatedAt.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "authorId")

  private val contentAdapter: JsonAdapter<ContentResponse> = moshi.adapter(ContentResponse::class.java,
      emptySet(), "content")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "deleted")

  /**
   * javaObjectType requests the boxed Boolean, whose adapter can return null for a JSON null
   * instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEdit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "likesCount")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "mimetype")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "prevId")

  /**
   * Uses the same String type as stringAdapter but is declared non-null, so the type branch treats
   * null as an error.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * 37 is the exact length of "GeneratedJsonAdapter(MessageResponse)".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageResponse").append(')') }

  override fun fromJson(reader: JsonReader): MessageResponse {
    reader.beginObject()
    // Null here means "key not seen"; the final block relies on this to keep class defaults for
    // absent keys.
    var authorId: Long? = null
    var chatId: Long? = null
    var content: ContentResponse? = null
    var createdAt: Long? = null
    var deleted: Boolean? = null
    var id: Long? = null
    // edit may legitimately end up null, so editSet, not nullness, records whether isEdit
    // appeared.
    var edit: Boolean? = false
    var editSet = false
    var liked: Boolean? = null
    var likesCount: Int? = null
    var mimetype: String? = null
    var mimetypeSet = false
    var prevId: Long? = 0L
    var prevIdSet = false
    var repliesCount: Int? = null
    var reported: Boolean? = null
    var type: String? = null
    var updatedAt: Long? = null
    // Starts at the class default of 1, so an absent version key yields 1.
    var version: Int? = 1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws through Util.unexpectedNull rather than falling back to the
        // default.
        0 -> authorId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId",
            "authorId", reader)
        1 -> chatId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId", "chatId",
            reader)
        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        3 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        4 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
            "deleted", reader)
        5 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        6 -> {
          // Stored even when null, so "isEdit": null replaces the default false with null.
          edit = nullableBooleanAdapter.fromJson(reader)
          editSet = true
        }
        7 -> liked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liked", "liked",
            reader)
        8 -> likesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likesCount",
            "likesCount", reader)
        9 -> {
          mimetype = stringAdapter.fromJson(reader)
          mimetypeSet = true
        }
        10 -> {
          prevId = nullableLongAdapter.fromJson(reader)
          prevIdSet = true
        }
        11 -> repliesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repliesCount",
            "repliesCount", reader)
        12 -> reported = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reported",
            "reported", reader)
        13 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        14 -> updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updatedAt", reader)
        15 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value, including any nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each ?: keeps the new instance's default when the key was absent; for example, with no
    // likesCount key the result has 0.
    return MessageResponse().apply {
      this.authorId = authorId ?: this.authorId
      this.chatId = chatId ?: this.chatId
      this.content = content ?: this.content
      this.createdAt = createdAt ?: this.createdAt
      this.deleted = deleted ?: this.deleted
      this.id = id ?: this.id
      // Applied only when the key appeared, so an absent isEdit stays false while an explicit null
      // overwrites it.
      if (editSet) {
        this.isEdit = edit
      }
      this.liked = liked ?: this.liked
      this.likesCount = likesCount ?: this.likesCount
      if (mimetypeSet) {
        this.mimetype = mimetype
      }
      if (prevIdSet) {
        this.prevId = prevId
      }
      this.repliesCount = repliesCount ?: this.repliesCount
      this.reported = reported ?: this.reported
      this.type = type ?: this.type
      this.updatedAt = updatedAt ?: this.updatedAt
      this.version = version ?: this.version
    }
  }

  /**
   * A null value throws here; wrapping the adapter with nullSafe() handles null before this method
   * is reached.
   */
  override fun toJson(writer: JsonWriter, value: MessageResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authorId")
    longAdapter.toJson(writer, value.authorId)
    writer.name("chatId")
    longAdapter.toJson(writer, value.chatId)
    writer.name("content")
    // content and type are lateinit, so writing an instance where either was never assigned
    // throws.
    contentAdapter.toJson(writer, value.content)
    writer.name("createdAt")
    longAdapter.toJson(writer, value.createdAt)
    writer.name("deleted")
    booleanAdapter.toJson(writer, value.deleted)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("isEdit")
    nullableBooleanAdapter.toJson(writer, value.isEdit)
    writer.name("liked")
    booleanAdapter.toJson(writer, value.liked)
    writer.name("likesCount")
    intAdapter.toJson(writer, value.likesCount)
    writer.name("mimetype")
    stringAdapter.toJson(writer, value.mimetype)
    writer.name("prevId")
    nullableLongAdapter.toJson(writer, value.prevId)
    writer.name("repliesCount")
    intAdapter.toJson(writer, value.repliesCount)
    writer.name("reported")
    booleanAdapter.toJson(writer, value.reported)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("updatedAt")
    longAdapter.toJson(writer, value.updatedAt)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.endObject()
  }
}
