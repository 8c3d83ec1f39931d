/*
 * Returns a copy of a MessageFull with repliesCount lowered by one, with no check against going
 * below zero.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull

internal object DecrementRepliesCountLambda : (MessageFull) -> MessageFull {
    override fun invoke(it: MessageFull): MessageFull = it.copy(message = it.message.copy(
        repliesCount = it.message.repliesCount - 1
    ))
}
