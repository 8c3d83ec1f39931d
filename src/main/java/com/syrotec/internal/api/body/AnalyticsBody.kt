/*
 * Request body that Moshi serializes to JSON, holding a batch of analytics events.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AnalyticsBody(
    val events: List<AnalyticsEventBody>
)
