/*
 * Converts a ProfileSettingsBody to and from a JSON object of five nullable booleans, all going
 * through one shared boolean adapter. fromJson walks the object and clears one bit of a mask for
 * each recognised name. It then builds the result with the plain constructor when every name was
 * seen. Otherwise it uses a reflected constructor that also receives the mask, so absent
 * parameters can take their defaults. toJson writes the five names back in the order of options.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
@OptIn(ExperimentalStdlibApi::class)
class ProfileSettingsBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileSettingsBody>() {
  /**
   * selectName returns the index in this list, so the order decides which when branch and which
   * mask bit (0x1 up to 0x10) each name gets.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("commentsMuted",
      "notCommentsMuted", "adminsTopicMuted", "likesMuted", "repliesMuted")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "commentsMuted")

  @Volatile
  private var constructorRef: Constructor<ProfileSettingsBody>? = null

  /**
   * 41 is the exact length of GeneratedJsonAdapter(ProfileSettingsBody): 21 + 19 + 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProfileSettingsBody").append(')') }

  override fun fromJson(reader: JsonReader): ProfileSettingsBody {
    var commentsMuted: Boolean? = null
    var notCommentsMuted: Boolean? = null
    var adminsTopicMuted: Boolean? = null
    var likesMuted: Boolean? = null
    var repliesMuted: Boolean? = null
    // Starts with every bit set, so a bit still set afterwards means that name never appeared. A
    // JSON null still clears the bit and stores null, and a repeated name overwrites the earlier
    // value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          commentsMuted = booleanAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          notCommentsMuted = booleanAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          adminsTopicMuted = booleanAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          likesMuted = booleanAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          repliesMuted = booleanAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, so this path runs only when all five names
    // were present.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set
      return ProfileSettingsBody(commentsMuted, notCommentsMuted, adminsTopicMuted, likesMuted, repliesMuted)
    }
    // Example: with only commentsMuted and likesMuted present, the mask is 0xfffffff6, leaving
    // bits 0x2, 0x4 and 0x10 set to mark the three absent parameters; the trailing null fills the
    // marker slot.
    val localConstructor: Constructor<ProfileSettingsBody> = this.constructorRef ?:
        ProfileSettingsBody::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(commentsMuted, notCommentsMuted, adminsTopicMuted,
        likesMuted, repliesMuted, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: ProfileSettingsBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commentsMuted")
    booleanAdapter.toJson(writer, value_.commentsMuted)
    writer.name("notCommentsMuted")
    booleanAdapter.toJson(writer, value_.notCommentsMuted)
    writer.name("adminsTopicMuted")
    booleanAdapter.toJson(writer, value_.adminsTopicMuted)
    writer.name("likesMuted")
    booleanAdapter.toJson(writer, value_.likesMuted)
    writer.name("repliesMuted")
    booleanAdapter.toJson(writer, value_.repliesMuted)
    writer.endObject()
  }
}
