/*
 * Reads and writes GetUsersResponse as a JSON object whose single key "users" holds a list. The
 * list is delegated to an adapter for List<UserResponse> obtained from Moshi. fromJson skips any
 * other key, then assigns the collected list to a new instance. toJson always emits the key.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetUsersResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetUsersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("users")

  private val usersAdapter: JsonAdapter<List<UserResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserResponse::class.java),
      emptySet(), "users")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("GetUsersResponse")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): GetUsersResponse {
    var users: List<UserResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for "users" becomes a JsonDataException built by Util.unexpectedNull.
        0 -> users = usersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "users" was missing, the fallback reads the unset lateinit property and throws
    // UninitializedPropertyAccessException.
    return GetUsersResponse().apply {
      this.users = users ?: this.users
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetUsersResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    usersAdapter.toJson(writer, value_.users)
    writer.endObject()
  }
}
