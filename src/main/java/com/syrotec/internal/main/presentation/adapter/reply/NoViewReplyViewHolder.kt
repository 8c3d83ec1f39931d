/*
 * Supplies a holder whose views come from settable fields instead of being looked up in itemView.
 * While a field is null, the base class's null-safe calls skip that view. The edited markers still
 * come from the layout.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrotec.internal.domain.model.Reply

class NoViewReplyViewHolder(view: View) : RepliesAdapter.BaseReplyViewHolder<Reply>(view) {
    var avatarView: ImageView? = null
    var dateView: TextView? = null
    var authorView: TextView? = null
    var anchorView: View? = null
    var bubbleView: View? = null
    override val viewReplyDate: TextView? get() = dateView
    override val viewReplyAuthor: TextView? get() = authorView
    override val viewAvatar: ImageView? get() = avatarView
    override val viewAnchorView: View? get() = anchorView
    override val viewReplyBubble: View?
        get() = bubbleView
}
