/*
 * Reads and writes PushTokenRegistrationBody as JSON with a bit mask. deviceId is required and has
 * no bit, while token (0x2) and platform (0x4) are tracked so that absent ones take their declared
 * defaults. The plain constructor is used only when both tracked names appeared. Otherwise the
 * reflected constructor, cached in constructorRef, receives the mask.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushTokenRegistrationBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushTokenRegistrationBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "token", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  @Volatile
  private var constructorRef: Constructor<PushTokenRegistrationBody>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PushTokenRegistrationBody").append(')') }

  override fun fromJson(reader: JsonReader): PushTokenRegistrationBody {
    var deviceId: String? = null
    var token: String? = null
    var platform: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // deviceId has no default and so no mask bit; a JSON null fails here, and an absent name
        // fails after the loop with missingProperty.
        0 -> deviceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceId", "deviceId", reader)
        1 -> {
          // An explicit null is kept and clears the bit, so the default does not replace it; only
          // an absent token leaves bit 0x2 set.
          token = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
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
    // 0xfffffff9 has bits 0x2 and 0x4 cleared, meaning token and platform were both present; the
    // cast holds because bit 0x4 is cleared only after platform got a non-null value.
    if (mask == 0xfffffff9.toInt()) {
      // All parameters with defaults are set
      return PushTokenRegistrationBody(
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          token = token,
          platform = platform as String
      )
    }
    // Missing values fall back to the defaults of the synthetic constructor
    val localConstructor: Constructor<PushTokenRegistrationBody> = this.constructorRef ?:
        PushTokenRegistrationBody::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"deviceId":"d"} leaves the mask at -1, so token takes its default null and
    // platform takes firebase.
    return localConstructor.newInstance(
        deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        token,
        platform,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushTokenRegistrationBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
