/*
 * Maps the string form of a notification type to a constant. fromValue returns null for null or
 * unknown strings.
 */
package com.syrotec.internal.main.notification

internal enum class NotificationType(val value: String) {
    SYSTEM("system"),
    TEST("test"),
    TOPIC("topic"),
    MESSAGE("message"),
    LIKE("like"),
    REPLY("reply");

    companion object {
        fun fromValue(value: String?): NotificationType? =
            values().firstOrNull { it.value == value }
    }
}
