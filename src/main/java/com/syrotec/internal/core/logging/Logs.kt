/*
 * Sends tagged log messages to every entry in loggers, but only for tags switched on in the
 * enabledTags table, and optionally prefixes each message with the current thread name. The
 * one-argument overloads send plain text under the debug tag and a throwable's full stack trace
 * under the error tag.
 */
package com.syrotec.internal.core.logging

import com.syrotec.internal.core.loggers

const val TAG_DEBUG = "syrotec-debug"
const val TAG_API = "syrotec-api"
const val TAG_DATA = "syrotec-data"
const val TAG_DATA_MESSAGES = "syrotec-data-messages"
const val TAG_DATA_TOPICS = "syrotec-data-topics"
const val TAG_ERROR = "syrotec-error"
const val TAG_DI = "syrotec-di"
const val TAG_UI = "syrotec-ui"
const val TAG_NAVIGATION = "syrotec-navigation"
const val TAG_NETWORK = "syrotec-network"
const val TAG_NOTIFICATIONS = "syrotec-notifications"

/**
 * A tag missing from this map counts as disabled, because the lookup yields null and the check
 * needs true.
 */
private val enabledTags = mapOf(
    TAG_DEBUG to true,
    TAG_API to true,
    TAG_DATA to true,
    TAG_DATA_MESSAGES to true,
    TAG_DATA_TOPICS to true,
    TAG_ERROR to true,
    TAG_DI to false,
    TAG_UI to true,
    TAG_NAVIGATION to true,
    TAG_NETWORK to false,
    TAG_NOTIFICATIONS to true,
)

fun log(tag: String, message: String, withThreadName : Boolean = true) {
    loggers.forEach {
        if (enabledTags[tag] == true) {
            it.log(tag = tag, message = if (withThreadName) Thread.currentThread().name + ": " + message else message)
        }
    }
}

fun log(message: String) {
    log(tag = TAG_DEBUG, message = message)
}

fun log(throwable: Throwable) {
    log(tag = TAG_ERROR, message = throwable.stackTraceToString())
}
