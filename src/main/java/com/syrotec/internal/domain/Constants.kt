/*
 * Page sizes for messages, topics and search, plus query length limits.
 */
package com.syrotec.internal.domain

const val WINDOW_SIZE_MESSAGES = 20
const val WINDOW_SIZE_TOPICS = 20
const val WINDOW_SIZE_SEARCH = 20

const val SEARCH_QUERY_MIN_SYMBOLS = 2
const val SEARCH_QUERY_MAX_SYMBOLS = 50
