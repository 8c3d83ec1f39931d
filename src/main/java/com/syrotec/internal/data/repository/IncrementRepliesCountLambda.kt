/*
 * Returns a copy of a MessageFull with repliesCount raised by one; createReply applies it after
 * storing a new reply.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull

internal object IncrementRepliesCountLambda : (MessageFull) -> MessageFull {
    override fun invoke(it: MessageFull): MessageFull = it.copy(message = it.message.copy(
        repliesCount = it.message.repliesCount + 1
    ))
}
