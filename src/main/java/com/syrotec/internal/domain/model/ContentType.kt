/*
 * Maps string values of message content to known content types.
 */
package com.syrotec.internal.domain.model

/**
 * Возможные типы сообщения в системе
 */
enum class ContentType(val value: String) {
    UNSUPPORTED(""),
    TEXT("text"),
    IMAGE_WITH_TEXT("image-text");

    companion object {
        /**
         * Linear scan over entries; any unmatched string falls back to UNSUPPORTED instead of
         * throwing.
         */
        fun find(value: String): ContentType = values().find { it.value == value } ?: UNSUPPORTED
    }
}
