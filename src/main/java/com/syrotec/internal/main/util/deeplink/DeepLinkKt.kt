/*
 * Parses and builds https links of the form c/<client app
 * id>/topics/<id>/messages/<id>/replies/<id>, with an optional event query. generateDeepLink
 * writes that layout and extractDeepLink reads it back. extractDeepLink keeps only links for the
 * current client app id and maps the numeric segments onto the most specific DeepLink type.
 */
@file:JvmName("DeepLinkKt")

package com.syrotec.internal.main.util.deeplink

import android.content.Intent
import android.net.Uri
import com.syrotec.internal.core.clientAppId

/**
 * Finds segment after specified element
 */
private fun List<String>.findSegmentAfter(pathQuery: String): String? {
    // Uses the first occurrence of the key; returns null when the key is absent or is the last
    // segment.
    val messageIndex = indexOf(pathQuery)
    val messageIdIndex = messageIndex + 1
    return if (messageIndex == -1 || size <= messageIdIndex) {
        return null
    } else this[messageIdIndex]
}

/**
 * Extracts long segment after specified element
 */
private fun List<String>.findLongSegmentAfter(pathQuery: String): Long? = findSegmentAfter(pathQuery)?.parseIdOrNull()

/**
 * Extracts deep link from an intent safely
 */
internal fun Intent.extractDeepLink(): DeepLink? {
    val uri = data ?: return null

    // Ensure link has supported signature
    if (uri.scheme != "https") return null
    if (uri.host != "sdk.service.example") return null

    val segments = uri.pathSegments

    // Ensure client app ID match
    val clientAppIdIndex = uri.pathSegments.indexOf("c")
    if (clientAppIdIndex == -1) return null
    if (segments.size <= (clientAppIdIndex + 1)) return null
    val linkClientAppId = segments[clientAppIdIndex + 1]
    if (linkClientAppId != clientAppId) return null

    // Each id is null when its key is missing or the following segment is not a valid Long.
    val topicId = segments.findLongSegmentAfter("topics")
    val messageId = segments.findLongSegmentAfter("messages")
    val replyId = segments.findLongSegmentAfter("replies")

    // The most specific complete chain wins: /topics/5/messages/9 gives Message(5, 9); a reply id
    // without a message id gives Topic; no topic id gives Unsupported.
    val deepLink: DeepLink = when {
        replyId != null && messageId != null && topicId != null -> DeepLink.Reply(
            topicId = topicId,
            messageId = messageId,
            replyId = replyId
        )
        messageId != null && topicId != null -> DeepLink.Message(
            topicId = topicId,
            messageId = messageId
        )
        topicId != null -> DeepLink.Topic(
            topicId = topicId
        )
        else -> DeepLink.Unsupported()
    }

    deepLink.pushEvent = uri.getQueryParameter("event")
    return deepLink
}

/**
 * Non-numeric, empty or out-of-range input makes toLong throw NumberFormatException, which becomes
 * null.
 */
internal fun String.parseIdOrNull(): Long? = try {
    toLong()
} catch (ex: NumberFormatException) {
    null
}

/**
 * Generates the deep link for associated object
 *
 * @return URI that contains deep link
 */
internal fun generateDeepLink(
    topicId: Long,
    messageId: Long? = null,
    replyId: Long? = null,
    notificationEvent: String? = null,
): Uri {
    // path("c") sets the first segment, and each appendPath adds one encoded segment after it.
    val builder = Uri.Builder()
        .scheme("https")
        .authority("sdk.service.example")
        .path("c")
        .appendPath(clientAppId)
        .appendPath("topics")
        .appendPath(topicId.toString())
    if (messageId != null) {
        builder.appendPath("messages").appendPath(messageId.toString())
    }
    if (replyId != null) {
        builder.appendPath("replies").appendPath(replyId.toString())
    }
    if (notificationEvent != null) {
        builder.appendQueryParameter("event", notificationEvent)
    }
    return builder.build()
}
