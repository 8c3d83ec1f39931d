/*
 * Message holder that binds no views. Every view getter returns a private field that nothing in
 * this class assigns, so each one stays null. With every getter null, the base bind reaches views
 * only through its setInvisible calls, bindListener wires nothing, and bindAvatar returns at once.
 * Recycling passes a null view to cancelLoad, and transitionView stays null.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.main.presentation.adapter.message.MessagesAdapter.BaseMessageViewHolder

internal class NoViewMessageViewHolder(
    view: View,
) : BaseMessageViewHolder<Message>(
    view,
) {

    /**
     * Private and never set here, so these fields stay null for the holder's lifetime.
     */
    private var messageBubble: View? = null
    private var anchorView: View? = null
    private var avatar: ImageView? = null
    private var messageAuthor: TextView? = null
    private var messageEdited: TextView? = null
    private var messageEditedDivider: View? = null
    private var messageDate: TextView? = null
    private var messageLikes: TextView? = null
    private var messageReplies: TextView? = null
    private var messageLikesIcon: ImageView? = null
    private var messageLikesContainer: View? = null
    private var messageRepliesContainer: View? = null

    /**
     * These overrides replace the base findViewById lookups, so layout ids are never searched.
     */
    override val viewMessageBubble: View? get() = messageBubble
    override val viewMessageAuthor: TextView? get() = messageAuthor
    override val viewMessageRepliesContainer: View? get() = messageRepliesContainer
    override val viewMessageLikesContainer: View? get() = messageLikesContainer
    override val viewMessageLikesIcon: ImageView? get() = messageLikesIcon
    override val viewMessageDate: TextView? get() = messageDate
    override val viewMessageReplies: TextView? get() = messageReplies
    override val viewMessageLikes: TextView? get() = messageLikes
    override val viewAvatar: ImageView? get() = avatar
    override val viewAnchorView: View? get() = anchorView
    override val viewMessageEdited: TextView? get() = messageEdited
    override val viewMessageEditedDivider: View? get() = messageEditedDivider
}
