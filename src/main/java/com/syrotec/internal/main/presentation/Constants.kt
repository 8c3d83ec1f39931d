/*
 * Shared delays, paging offsets and input length limits used by the presentation layer.
 */
package com.syrotec.internal.main.presentation

import java.util.regex.Pattern

const val SEARCH_QUERY_DELAY = 500L
const val ERROR_DEBOUNCE_DELAY = 4000L
const val PROGRESS_VIEW_SHOW_DELAY = 250L
const val BOTTOM_SHEET_PEEK_RATIO = 0.75
/**
 * \W matches any non-word character, so splitting on it leaves runs of letters, digits and
 * underscores.
 */
val SPLIT_PATTERN: Pattern = Pattern.compile("\\W")

const val TOPICS_LOAD_MORE_OFFSET = 5
const val MESSAGES_LOAD_MORE_OFFSET = 5
const val SEARCH_LOAD_MORE_OFFSET = 5

const val USERNAME_MIN_SYMBOLS_COUNT = 3
const val USERNAME_MAX_SYMBOLS_COUNT = 30
const val TITLE_MAX_SYMBOLS_COUNT = 100
const val MESSAGE_MAX_SYMBOLS_COUNT = 4096
