/*
 * Contract for reacting to a created message and scrolling to a message by id.
 */
package com.syrotec.internal.main.presentation.adapter.message

internal interface MessagesListViewHolder {

    fun onMessageCreated(createdMessageId: Long)

    fun scrollToMessage(messageId: Long): Boolean
}
