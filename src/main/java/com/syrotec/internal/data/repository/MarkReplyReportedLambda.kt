/*
 * Returns a copy of a ReplyFull whose reply is flagged as reported.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.ReplyFull

internal object MarkReplyReportedLambda : (ReplyFull) -> ReplyFull {
    override fun invoke(it: ReplyFull): ReplyFull = it.copy(reply = it.reply.copy(reported = true))
}
