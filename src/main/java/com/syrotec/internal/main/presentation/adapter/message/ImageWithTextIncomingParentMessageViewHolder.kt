/*
 * Binds the parent message shown in the header, as an image with optional text, on top of
 * ParentMessageHeaderAdapter.BaseParentMessageViewHolder. bind swaps the image load and shows the
 * text with links, hiding it when blank. bindListener adds a tap on the image to open media and a
 * long press that reports the bubble and anchor views.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.view.SharedViewsHolder
import com.syrotec.support.ImageLoader

internal open class ImageWithTextIncomingParentMessageViewHolder(view: View)
    : ParentMessageHeaderAdapter.BaseParentMessageViewHolder<Message>(view) {

    override val transitionView: View?
        get() = itemView.findViewById(R.id.messageImageContent)

    override fun bind(message: Message, imageLoader: ImageLoader) {
        super.bind(message, imageLoader)

        // Any message that is not an ImageWithTextMessage throws IllegalArgumentException.
        require(message is Message.ImageWithTextMessage)
        val imageContentView = itemView.findViewById<ImageView>(R.id.messageImageContent)

        // Cancelling first stops an earlier load from finishing into this view after the new one
        // starts.
        imageLoader.cancelLoad(imageContentView)
        imageLoader.load(imageContentView, message.imageUrl)

        val contentView = itemView.findViewById<TextView>(R.id.messageContent)
        contentView.text = message.getTextContent()
        contentView.visibility = if (message.getTextContent().isBlank()) View.GONE else View.VISIBLE
        LinkifyCompat.addLinks(contentView, Linkify.WEB_URLS)
    }

    override fun bindListener(position: Int, message: Message, itemActionsListener: ParentMessageHeaderAdapter.MessageActionsListener) {
        super.bindListener(position, message, itemActionsListener)

        itemView.findViewById<ImageView>(R.id.messageImageContent).run {
            setDebouncedClickListener { itemActionsListener.openMedia(message) }
            setOnLongClickListener {
                // Unlike the list holder, this reports the position captured at bind time and
                // passes no avatar view.
                itemActionsListener.onLongTap(position, message, SharedViewsHolder(viewMessageBubble!!, null, viewAnchorView))
                true
            }
        }
    }
}
