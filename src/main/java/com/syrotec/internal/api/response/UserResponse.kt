/*
 * Holds a user record whose non-null fields start at zero, false or an empty uid when JSON omits
 * them.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class UserResponse {
    var id: Long = 0L
    var role: Int = 0
    var avatar: String? = null
    var reported: Boolean = false
    var createdAt: Long = 0L
    var updatedAt: Long = 0L
    var banned: Boolean = false
    var deleted: Boolean = false
    var uid: String = ""
}
