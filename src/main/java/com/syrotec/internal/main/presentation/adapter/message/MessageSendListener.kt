/*
 * Callbacks that report the ids of newly created messages and replies.
 */
package com.syrotec.internal.main.presentation.adapter.message

interface MessageSendListener {
    fun onMessageCreated(messageId: Long)
    fun onReplyCreated(replyId: Long)
}
