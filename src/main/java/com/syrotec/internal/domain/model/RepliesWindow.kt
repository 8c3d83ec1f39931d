/*
 * Describes a slice of replies under one parent message in a chat and exposes the ids of its first
 * and last reply.
 */
package com.syrotec.internal.domain.model

data class RepliesWindow(
    val chatId: Long,
    val parentMessageId: Long,
    val replies: List<Reply>
) {
    /**
     * These getters recompute on each read, follow the list order, and return null when replies is
     * empty.
     */
    val firstReplyId: Long? get() = replies.firstOrNull()?.common?.id
    val lastReplyId: Long? get() = replies.lastOrNull()?.common?.id

    /**
     * Prints only the reply ids and leaves out chatId.
     */
    override fun toString(): String {
        val sb = StringBuilder()

        sb.append("RepliesWindow(")
        sb.append("parentMessageId=$parentMessageId, ")
        sb.append("replies=${replies.map { it.common.id }}, ")
        sb.append("firstMessageId=$firstReplyId, ")
        sb.append("lastMessageId=$lastReplyId")
        sb.append(")")

        return sb.toString()
    }

    companion object {
        fun emptyWindow(chatId: Long, parentMessageId: Long): RepliesWindow {
            return RepliesWindow(chatId, parentMessageId, emptyList())
        }
    }
}
