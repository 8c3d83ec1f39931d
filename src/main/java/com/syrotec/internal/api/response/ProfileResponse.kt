/*
 * Profile payload adding deviceId and optional settings to inherited UserResponse fields.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProfileResponse : UserResponse() {
    var deviceId: String = ""
    var settings: ProfileSettings? = null
}
