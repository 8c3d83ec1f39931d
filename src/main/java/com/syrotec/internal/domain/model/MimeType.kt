/*
 * Maps MIME strings of message content to known types.
 */
package com.syrotec.internal.domain.model

/**
 * Возможные MIME-типы содержимого сообщения в системе
 */
enum class MimeType(val value: String) {
    UNKNOWN(""),
    TEXT_PLAIN("text/plain"),
    IMAGE("image/jpg");

    companion object {
        /**
         * Exact string match only, so "image/jpeg" resolves to UNKNOWN rather than IMAGE.
         */
        fun find(value: String): MimeType = values().find { it.value == value } ?: UNKNOWN
    }
}
