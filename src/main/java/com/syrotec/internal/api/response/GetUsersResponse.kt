/*
 * Response body holding a lateinit list of UserResponse read from "users".
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetUsersResponse {
    lateinit var users: List<UserResponse>
}
