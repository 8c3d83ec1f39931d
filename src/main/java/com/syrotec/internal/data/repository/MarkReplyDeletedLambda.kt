/*
 * Returns a copy of a ReplyFull whose reply is flagged as deleted.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.ReplyFull

internal object MarkReplyDeletedLambda : (ReplyFull) -> ReplyFull {
    override fun invoke(it: ReplyFull): ReplyFull = it.copy(reply = it.reply.copy(deleted = true))
}
