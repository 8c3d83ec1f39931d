/*
 * Reads and writes GetPoliciesResponse as a JSON object with one policies array, through Moshi.
 * fromJson ignores other keys, throws on a null policies value, and keeps the empty default list
 * when the key is missing. toJson always writes the key.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPoliciesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetPoliciesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("policies")

  /**
   * The parameterized List type makes Moshi find the element adapter for PolicyResponse.
   */
  private val policiesAdapter: JsonAdapter<List<PolicyResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PolicyResponse::class.java),
      emptySet(), "policies")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GetPoliciesResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetPoliciesResponse {
    var policies: List<PolicyResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only 0 or -1 can come back, because options holds a single name.
      when (reader.selectName(options)) {
        0 -> policies = policiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policies",
            "policies", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetPoliciesResponse().apply {
      // Example: {} and {"policies":[]} both give an empty list.
      this.policies = policies ?: this.policies
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetPoliciesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("policies")
    policiesAdapter.toJson(writer, value_.policies)
    writer.endObject()
  }}
