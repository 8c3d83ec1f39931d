/*
 * Marks a stored message liked and adds one to its like count on every call, so a count of 3
 * becomes 4.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull

internal object LikeMessageMapper : (MessageFull) -> MessageFull {
    override fun invoke(it: MessageFull) = it.copy(
        message = it.message.copy(
            liked = true,
            likesCount = it.message.likesCount + 1
        )
    )
}
