/*
 * Copies prevId from the message-with-content captured at construction onto a stored message,
 * leaving every other field unchanged.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.database.model.MessageWithContent

internal class PrevIdCopyMapper(
    private val messageWithContent: MessageWithContent,
) : (MessageFull) -> MessageFull {
    override fun invoke(it: MessageFull) = it.copy(
        message = it.message.copy(prevId = messageWithContent.message.prevId)
    )
}
