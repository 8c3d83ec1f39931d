/*
 * Converts RegisterBodyNickname to and from a JSON object with the keys deviceId, uid and
 * platform. fromJson reads the keys in any order and rejects an explicit null for deviceId or
 * platform, but accepts a null or missing uid. When platform is absent, the object is built
 * through Kotlin's default-argument constructor, found by reflection and cached, so the class
 * default applies. Otherwise the constructor is called directly.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RegisterBodyNicknameJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterBodyNickname>()
    {
  /**
   * selectName returns 0, 1 or 2 by position in this list, or -1 for a name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "uid", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "deviceId")

  private val uidAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uid")

  @Volatile
  private var constructorRef: Constructor<RegisterBodyNickname>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RegisterBodyNickname").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterBodyNickname {
    var deviceId: String? = null
    var uid: String? = null
    var platform: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        1 -> uid = uidAdapter.fromJson(reader)
        2 -> {
          platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
              "platform", reader)
          // Clearing bit 2 (0x4), the position of the platform parameter, marks platform as
          // supplied. A repeated platform key overwrites the value and clears the same bit again.
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With only bit 2 cleared, -1 becomes ~4, so every parameter has a value that was read and no
    // default is needed.
    if (mask0 == 0x00000004.inv()) {
      return RegisterBodyNickname(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        uid = uid,
        platform = platform!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          RegisterBodyNickname::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          uid,
          platform,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RegisterBodyNickname?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    // A null uid goes to the nullable adapter and is not rejected the way a null deviceId would
    // be.
    writer.name("uid")
    uidAdapter.toJson(writer, value_.uid)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
