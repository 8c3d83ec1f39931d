/*
 * Holds a key and a value as strings; reading either before it is assigned throws.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PolicyResponse {
    lateinit var key: String
    lateinit var value: String
}
