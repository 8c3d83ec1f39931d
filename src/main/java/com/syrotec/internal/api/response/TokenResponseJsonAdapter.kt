/*
 * Reads and writes TokenResponse JSON in which both string keys are required. fromJson gathers the
 * two values into locals in one pass and assigns them to the lateinit properties only once both
 * are known; otherwise it fails with the key's name. A single string adapter serves both keys.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class TokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "accessToken",
        "refreshToken"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    override fun toString(): String = "GeneratedJsonAdapter(TokenResponse)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TokenResponse {
        var accessTokenResponse: String? = null
        var refreshTokenResponse: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessTokenResponse = stringAdapter.fromJson(reader)
                    // An explicit null is rejected right at its key, while a missing key is caught
                    // only after the loop.
                    if (accessTokenResponse == null) {
                        throw Util.unexpectedNull("accessToken", "accessToken", reader)
                    }
                }
                1 -> {
                    refreshTokenResponse = stringAdapter.fromJson(reader)
                    if (refreshTokenResponse == null) {
                        throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = TokenResponse()
        // accessToken is checked before refreshToken. Example: {"accessToken":"a"} reads the first
        // key, then throws on the next line for refreshToken, so no half-filled TokenResponse is
        // returned.
        result.accessToken = accessTokenResponse ?: throw Util.missingProperty("accessToken", "accessToken", reader)
        result.refreshToken = refreshTokenResponse ?: throw Util.missingProperty("refreshToken", "refreshToken", reader)
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        // Reading an unassigned lateinit throws here, so both tokens must be set before
        // serializing.
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }

}
