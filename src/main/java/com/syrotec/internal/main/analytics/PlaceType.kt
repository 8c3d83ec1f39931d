/*
 * Names each place by the string held in its value. This enum has no lookup from a string back to
 * a constant.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlaceType(val value: String) {
    PLACE_AUTO(value = "auto"),
    PLACE_PROFILE(value = "user.profile"),
    PLACE_TOPIC(value = "topic.screen"),
    PLACE_TOPIC_SETTINGS(value = "topic.profile"),
    PLACE_TOPIC_FEED(value = "topic.feed");
}
