/*
 * Reacts to a newly created reply by id, and scrolls to a reply by id, returning a Boolean.
 */
package com.syrotec.internal.main.presentation.adapter.reply

interface RepliesListViewHolder {
    fun onReplyCreated(createdReplyId: Long)
    fun scrollToReply(replyId: Long): Boolean
}
