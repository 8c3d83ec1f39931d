/*
 * Converts RegisterBodyNicknameId to and from a JSON object with the keys deviceId, uid, id and
 * platform. fromJson gathers the values into nullable locals in any key order and skips unknown
 * keys. deviceId is required; uid and id may be null or absent; platform falls back to the class
 * default when it is absent. A bitmask decides whether the constructor is called directly or
 * through Kotlin's default-argument constructor, which is looked up once and cached in
 * constructorRef.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RegisterBodyNicknameIdJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegisterBodyNicknameId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "uid", "id",
      "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "deviceId")

  private val uidAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uid")

  /**
   * Uses the boxed Integer type, so a JSON null or a missing id becomes a Kotlin null instead of
   * an error.
   */
  private val idAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<RegisterBodyNicknameId>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RegisterBodyNicknameId").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterBodyNicknameId {
    var deviceId: String? = null
    var uid: String? = null
    var id: Int? = null
    var platform: String? = null
    // Bit 3 (0x8) matches platform, the fourth constructor parameter. It stays set unless platform
    // is read, so {"deviceId":"a"} leaves -1 and takes the reflective path.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        1 -> uid = uidAdapter.fromJson(reader)
        2 -> id = idAdapter.fromJson(reader)
        3 -> {
          platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
              "platform", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0x00000008.inv()) {
      return RegisterBodyNicknameId(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        uid = uid,
        id = id,
        platform = platform!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          RegisterBodyNicknameId::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter. mask0 still has bit 3 set, so the
      // constructor supplies the default platform, while uid and id are passed through as they
      // were read.
      return localConstructor.newInstance(
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          uid,
          id,
          platform,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RegisterBodyNicknameId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("uid")
    uidAdapter.toJson(writer, value_.uid)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
