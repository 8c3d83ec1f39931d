/*
 * Returns a copy of a stored message with its pinned flag set and all other fields kept.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull

internal object MarkPinnedMapper : (MessageFull) -> MessageFull {
    override fun invoke(it: MessageFull) = it.copy(
        message = it.message.copy(isPinned = true)
    )
}
