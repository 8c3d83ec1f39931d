package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull

/**
 * Clears liked and lowers likesCount by one, e.g. 5 becomes 4.
 */
object LikeRemover : (MessageFull) -> MessageFull {
    override fun invoke(message: MessageFull) =
        message.copy(
            message = message.message.copy(liked = false, likesCount = message.message.likesCount - 1)
        )
}
