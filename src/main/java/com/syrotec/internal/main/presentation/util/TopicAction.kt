/*
 * Outcome of a subscribe, unsubscribe, mute, unmute or report on the item with itemId. The
 * subtypes are plain classes, so equality is by identity, and the sealed base keeps when over them
 * exhaustive.
 */
package com.syrotec.internal.main.presentation.util

sealed class TopicAction(val itemId: Long, val success: Boolean) {

    class TopicSubscribeAction(itemId: Long, success: Boolean) : TopicAction(itemId, success)

    class TopicUnsubscribeAction(itemId: Long, success: Boolean) : TopicAction(itemId, success)

    class TopicMuteAction(itemId: Long, success: Boolean) : TopicAction(itemId, success)

    class TopicUnmuteAction(itemId: Long, success: Boolean) : TopicAction(itemId, success)

    class TopicReportAction(itemId: Long, success: Boolean) : TopicAction(itemId, success)

}
