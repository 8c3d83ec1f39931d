/*
 * Serializable set of deep link targets, from topic down to reply; pushEvent is declared outside
 * the data constructors, so their equals and hashCode ignore it.
 */
package com.syrotec.internal.main.util.deeplink

import java.io.Serializable

internal sealed class DeepLink : Serializable {
    var pushEvent: String? = null

    data class Topic(
        val topicId: Long
    ) : DeepLink()

    data class Message(
        val topicId: Long,
        val messageId: Long
    ) : DeepLink()

    data class Reply(
        val topicId: Long,
        val messageId: Long,
        val replyId: Long
    ) : DeepLink()

    class Unsupported : DeepLink()
}
