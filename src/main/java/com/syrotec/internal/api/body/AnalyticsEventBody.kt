/*
 * Describes one analytics event for Moshi; constructor values are required, while the nullable
 * properties below are set after construction only when an event needs them.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AnalyticsEventBody(
    val key: String,
    val createdAt: Long,
    val language: String,
    val platform: String = "android",
    @Json(name = "version") val sdkVersionName: String
) {

    var start: Long? = null
    var finish: Long? = null
    var type: String? = null
    var id: Long? = null
    var status: Boolean? = null
    var place: String? = null
    var filter: String? = null
}
