/*
 * Maps each reply to a ReplyViewType from its deletion flag, subtype and direction, then turns
 * that type into an inflated layout and a matching view holder. The adapter can use viewType for
 * item types and createViewHolder to build rows. Deleted replies count as invisible when a window
 * is sized.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.model.Reply

val Reply.viewType: ReplyViewType
    get() {
        // Deletion is checked first, so a deleted reply of any subtype or direction gets the
        // single DELETED_REPLY type.
        if (common.deleted) return ReplyViewType.DELETED_REPLY
        // There is no else branch, so adding a Reply subtype stops this when from compiling until
        // a branch is added for it.
        return when (this) {
            is Reply.TextReply ->
                if (common.incoming) ReplyViewType.INCOMING_TEXT
                else ReplyViewType.OUTGOING_TEXT
            is Reply.UnsupportedReply ->
                if (common.incoming) ReplyViewType.INCOMING_UNSUPPORTED
                else ReplyViewType.OUTGOING_UNSUPPORTED
            is Reply.ImageWithTextReply ->
                if (common.incoming) ReplyViewType.INCOMING_IMAGE_WITH_TEXT
                else ReplyViewType.OUTGOING_IMAGE_WITH_TEXT
        }
    }

val Reply.invisibleReply: Boolean
    get() {
        if (viewType == ReplyViewType.DELETED_REPLY) {
            return true
        }
        return false
    }

val RepliesWindow.visibleItemsCount: Int
    get() = replies.filterNot { it.invisibleReply }.size

/**
 * Keeps window order, and within each window the window's own reply order.
 */
fun List<RepliesWindow>.toRepliesList(): List<Reply> = map { it.replies }.flatten()

fun ViewGroup.inflateReplyView(itemType: ReplyViewType): View =
    LayoutInflater.from(context).inflate(itemType.layoutRes, this, false)

fun ReplyViewType.createViewHolder(
    parent: ViewGroup
): RepliesAdapter.BaseReplyViewHolder<Reply> {
    val view = parent.inflateReplyView(this)
    val viewHolder: RepliesAdapter.BaseReplyViewHolder<Reply> = when (this) {
        ReplyViewType.DELETED_REPLY -> NoViewReplyViewHolder(view)
        ReplyViewType.INCOMING_UNSUPPORTED -> UnsupportedIncomingReplyViewHolder(view)
        ReplyViewType.OUTGOING_UNSUPPORTED -> UnsupportedOutgoingReplyViewHolder(view)
        ReplyViewType.INCOMING_TEXT -> TextIncomingReplyViewHolder(view)
        ReplyViewType.OUTGOING_TEXT -> TextOutgoingReplyViewHolder(view)
        ReplyViewType.INCOMING_IMAGE_WITH_TEXT -> ImageWithTextIncomingReplyViewHolder(view)
        ReplyViewType.OUTGOING_IMAGE_WITH_TEXT -> ImageWithTextOutgoingReplyViewHolder(view)
    }

    return viewHolder
}
