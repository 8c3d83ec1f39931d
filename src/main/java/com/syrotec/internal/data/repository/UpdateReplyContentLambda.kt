/*
 * Returns a copy of a ReplyFull with new text in its content and its reply flagged as edited.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.ReplyFull

internal class UpdateReplyContentLambda(val newContent: String) : (ReplyFull) -> ReplyFull {
    override fun invoke(it: ReplyFull): ReplyFull =
        it.copy(reply = it.reply.copy(isEdit = true), content = it.content.copy(
            text = newContent,
        ))
}
