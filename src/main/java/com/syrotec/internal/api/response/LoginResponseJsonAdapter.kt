/*
 * Reads and writes LoginResponse as a JSON object keyed "user" and "tokens". The "user" value maps
 * to the profile property, so this adapter is where that renaming happens in both directions.
 * Nested values go through a ProfileResponse adapter and a TokenResponse adapter taken from Moshi.
 * fromJson buffers both values in locals before building the instance, and toJson writes "user"
 * before "tokens".
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginResponse>() {
  /**
   * Index 0 is "user", which feeds profile, and index 1 is "tokens".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "tokens")

  private val profileAdapter: JsonAdapter<ProfileResponse> =
      moshi.adapter(ProfileResponse::class.java, emptySet(), "profile")

  private val tokensAdapter: JsonAdapter<TokenResponse> =
      moshi.adapter(TokenResponse::class.java, emptySet(), "tokens")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
      append("LoginResponse")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): LoginResponse {
    var profile: ProfileResponse? = null
    var tokens: TokenResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull receives the property name "profile" and the JSON key "user", so the
        // error message identifies both.
        0 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "user",
            reader)
        1 -> tokens = tokensAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokens", "tokens",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its lateinit property unset. The ?: fallback then reads
    // it and throws UninitializedPropertyAccessException.
    return LoginResponse().apply {
      this.profile = profile ?: this.profile
      this.tokens = tokens ?: this.tokens
    }
  }

  public override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    profileAdapter.toJson(writer, value_.profile)
    writer.name("tokens")
    tokensAdapter.toJson(writer, value_.tokens)
    writer.endObject()
  }
}
