/*
 * Returns a copy of a stored ReplyFull that takes its prevId from the given reply, keeping every
 * other field.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.ReplyFull
import com.syrotec.internal.database.model.ReplyWithContent

internal class ApplyReplyPrevIdLambda(val content: ReplyWithContent) : (ReplyFull) -> ReplyFull {
    override fun invoke(it: ReplyFull): ReplyFull = it.copy(reply = it.reply.copy(
        prevId = content.reply.prevId
    ))
}
