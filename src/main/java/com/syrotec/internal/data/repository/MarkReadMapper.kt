/*
 * Returns a copy of a stored message flagged as read, leaving everything else unchanged.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull

internal object MarkReadMapper : (MessageFull) -> MessageFull {
    override fun invoke(it: MessageFull) = it.copy(
        message = it.message.copy(isRead = true)
    )
}
