/*
 * Wraps an error object and exposes its code and message; both getters throw until error is set.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorResponse {
    lateinit var error: Error

    val code: Int
        get() = error.code
    val message: String
        get() = error.message
}
