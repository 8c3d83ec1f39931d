/*
 * Holds two String fields, uid and deviceId, mapped to a JSON object.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RestoreBody(
    val uid: String,
    val deviceId: String
)
