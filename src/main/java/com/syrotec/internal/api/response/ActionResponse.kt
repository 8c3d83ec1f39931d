/*
 * Holds a single success flag, false until a JSON reader sets it.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActionResponse {
    var success: Boolean = false
}
