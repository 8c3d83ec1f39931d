/*
 * Converts RegisterBody to and from a JSON object with the keys deviceId and platform, using
 * Moshi's JsonReader and JsonWriter. fromJson reads the keys in any order into locals and records
 * in a bitmask whether platform was seen. It then calls the constructor directly, or calls
 * Kotlin's default-argument constructor, which it finds by reflection and keeps in constructorRef.
 * toJson always writes both keys in the same order.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RegisterBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterBody>() {
  /**
   * selectName returns each name's position in this list, 0 for deviceId and 1 for platform, and
   * returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "deviceId")

  @Volatile
  private var constructorRef: Constructor<RegisterBody>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RegisterBody").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterBody {
    var deviceId: String? = null
    var platform: String? = null
    // All bits start set. Bit 1 (0x2) stands for platform, the second constructor parameter, and
    // is cleared only after a non-null platform is stored. A bit that is still set tells the
    // default-argument constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        1 -> {
          platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
              "platform", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when platform was read, since -1 and ~2 gives ~2. In that case platform!!
    // cannot throw. Input like {"deviceId":"a"} leaves -1 and goes to the reflective branch
    // instead.
    if (mask0 == 0x00000002.inv()) {
      return RegisterBody(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        platform = platform!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: RegisterBody::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          platform,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RegisterBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
