/*
 * Maps domain messages to view types and builds a view holder for each type. viewType picks the
 * type: deleted messages come first, then the subclass and the incoming flag decide.
 * createViewHolder inflates that type's layout and chooses the holder class to wrap it.
 * invisibleMessage and visibleItemsCount use the same mapping to count the non-deleted messages in
 * a window. toMessageList joins the windows into one list and keeps their order.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessagesWindow

/**
 * The view is inflated before the branch, so each holder wraps the layout from its own type's
 * layoutRes. The when covers every MessageViewType, so a new type needs a branch here.
 */
internal fun MessageViewType.createViewHolder(parent: ViewGroup): MessagesAdapter.BaseMessageViewHolder<Message> {
    val itemView = parent.inflateMessageView(this)
    return when (this) {
        MessageViewType.DELETED_MESSAGE -> NoViewMessageViewHolder(itemView)
        MessageViewType.INCOMING_UNSUPPORTED -> UnsupportedIncomingMessageViewHolder(itemView)
        MessageViewType.INCOMING_TEXT -> TextIncomingMessageViewHolder(itemView)
        MessageViewType.OUTGOING_UNSUPPORTED -> UnsupportedOutgoingMessageViewHolder(itemView)
        MessageViewType.OUTGOING_TEXT -> TextOutgoingMessageViewHolder(itemView)
        MessageViewType.INCOMING_TEXT_WITH_IMAGE -> ImageWithTextIncomingMessageViewHolder(itemView)
        MessageViewType.OUTGOING_TEXT_WITH_IMAGE -> ImageWithTextOutgoingMessageViewHolder(itemView)
    }
}

val Message.invisibleMessage get() = this.viewType == MessageViewType.DELETED_MESSAGE

val Message.viewType: MessageViewType
    get() = when {
        // Deleted is checked first, so a deleted text, image or unsupported message, incoming or
        // outgoing, always maps to DELETED_MESSAGE.
        this.common.deleted -> MessageViewType.DELETED_MESSAGE
        else -> when (this) {
            is Message.TextMessage -> if (common.incoming) MessageViewType.INCOMING_TEXT else MessageViewType.OUTGOING_TEXT
            is Message.ImageWithTextMessage -> if (common.incoming) MessageViewType.INCOMING_TEXT_WITH_IMAGE else MessageViewType.OUTGOING_TEXT_WITH_IMAGE
            is Message.UnsupportedMessage -> if (common.incoming) MessageViewType.INCOMING_UNSUPPORTED else MessageViewType.OUTGOING_UNSUPPORTED
        }
    }

/**
 * Counts only non-deleted messages. For example, a window of 5 messages with 2 deleted gives 3.
 */
val MessagesWindow.visibleItemsCount get() = this.messages.filterNot { it.invisibleMessage }.count()

fun List<MessagesWindow>.toMessageList() = this.map { it.messages }.flatten()

/**
 * With attachToRoot set to false, the parent only supplies layout params, and the caller adds the
 * view.
 */
fun ViewGroup.inflateMessageView(itemType: MessageViewType): View =
    LayoutInflater.from(this.context).inflate(itemType.layoutRes, this, false)
