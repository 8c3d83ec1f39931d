/*
 * Holds an error code and message, which default to 0 and "".
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Error {
    var code: Int = 0
    var message: String = ""
}
