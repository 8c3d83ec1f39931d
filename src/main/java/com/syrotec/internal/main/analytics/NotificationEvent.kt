/*
 * Maps notification kinds to their string values. fromValue scans every constant and returns null
 * for a null string or one that matches no constant.
 */
package com.syrotec.internal.main.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NotificationEvent(val value: String) {
    NEW_MESSAGE(value = "message"),
    LIKE(value = "like"),
    REPLY(value = "reply"),
    SYSTEM(value = "system"),
    ADMIN(value = "admin");

    companion object {
        fun fromValue(value: String?): NotificationEvent? =
            values().find { it.value == value }
    }
}
