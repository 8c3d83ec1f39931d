/*
 * Reads and writes RegisterBodyId as JSON. Only platform has a default, so it alone is tracked in
 * the mask, as bit 0x4. deviceId must be present and non-null, while id may be absent or null. The
 * reflected constructor, cached in constructorRef, is used only when platform is missing.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterBodyIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterBodyId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "id", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<RegisterBodyId>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RegisterBodyId").append(')') }

  override fun fromJson(reader: JsonReader): RegisterBodyId {
    var deviceId: String? = null
    var id: Int? = null
    var platform: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceId", "deviceId", reader)
        // id has no mask bit: an absent id and an explicit null both end as null, and a missing id
        // never causes a failure.
        1 -> id = integerAdapter.fromJson(reader)
        2 -> {
          platform = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("platform", "platform", reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is -1 with only bit 0x4 cleared, meaning platform was present; the cast holds
    // because that bit is cleared only after a non-null read.
    if (mask == 0xfffffffb.toInt()) {
      // All parameters with defaults are set
      return RegisterBodyId(
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          id = id,
          platform = platform as String
      )
    }
    // Missing values fall back to the defaults of the synthetic constructor
    val localConstructor: Constructor<RegisterBodyId> = this.constructorRef ?:
        RegisterBodyId::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"deviceId":"d","id":5} leaves the mask at -1, so platform gets its default android
    // while deviceId and id keep the parsed values.
    return localConstructor.newInstance(
        deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        id,
        platform,
        mask,
        null
    )
  }

  /**
   * Writes the three names in the order used by options; a null id is handed to integerAdapter as
   * it is.
   */
  override fun toJson(writer: JsonWriter, value_: RegisterBodyId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
