/*
 * Holds a String uid and a nullable Long avatarId for Moshi JSON mapping.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateProfileBody(
    val uid: String,
    val avatarId: Long?
)
