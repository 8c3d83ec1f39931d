/*
 * Maps the integer codes 0, 1 and 2 to search result kinds.
 */
package com.syrotec.internal.domain.model

enum class SearchResultType(val value: Int) {
    TOPIC(0),
    MESSAGE(1),
    REPLY(2);

    companion object {
        /**
         * Unknown codes, such as 5, fall back to TOPIC rather than failing.
         */
        fun find(value: Int): SearchResultType =
            values().find { it.value == value } ?: TOPIC
    }
}
