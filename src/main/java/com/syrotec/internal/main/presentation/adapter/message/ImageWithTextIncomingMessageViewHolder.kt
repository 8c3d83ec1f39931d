/*
 * Binds a chat message that shows an image with optional text. It builds on
 * MessagesAdapter.BaseMessageViewHolder, calling super first in bind, bindListener and recycle.
 * Image loads are cancelled both before each new load and when the holder is recycled, so a reused
 * view never shows an earlier request's image. A tap on the image opens the media, and a long
 * press starts a long tap with the bubble, avatar and anchor views.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.view.SharedViewsHolder
import com.syrotec.support.ImageLoader

internal open class ImageWithTextIncomingMessageViewHolder(view: View)
    : MessagesAdapter.BaseMessageViewHolder<Message>(view) {

    /**
     * The image view is the view shared with the media-opening transition.
     */
    override val transitionView: View?
        get() = itemView.findViewById(R.id.messageImageContent)

    override fun bind(
        message: Message,
        imageLoader: ImageLoader,
        selectedMessageId: Long?) {
        super.bind(message, imageLoader, selectedMessageId)

        // Throws IllegalArgumentException for any other message type; it also smart-casts message
        // so imageUrl can be read below.
        require(message is Message.ImageWithTextMessage)
        val imageContentView = itemView.findViewById<ImageView>(R.id.messageImageContent)

        imageLoader.cancelLoad(imageContentView)
        imageLoader.load(imageContentView, message.imageUrl)

        val contentView = itemView.findViewById<TextView>(R.id.messageContent)
        contentView.text = message.getTextContent()
        // Blank text, including whitespace only, hides the text view entirely.
        contentView.visibility = if (message.getTextContent().isBlank()) View.GONE else View.VISIBLE
        // Links are added after the text is set, because LinkifyCompat works on the view's current
        // text.
        LinkifyCompat.addLinks(contentView, Linkify.WEB_URLS)
    }

    /**
     * The image load is cancelled before the base class recycles its own views.
     */
    override fun recycle(imageLoader: ImageLoader) {
        itemView.findViewById<ImageView>(R.id.messageImageContent)
                .let { imageLoader.cancelLoad(it) }

        super.recycle(imageLoader)
    }

    override fun bindListener(position: Int, message: Message, itemActionsListener: MessagesAdapter.MessageActionsListener) {
        super.bindListener(position, message, itemActionsListener)

        itemView.findViewById<ImageView>(R.id.messageImageContent).run {
            setDebouncedClickListener { itemActionsListener.openMedia(message) }
            setOnLongClickListener {
                // The adapter position can change after binding. The live bindingAdapterPosition
                // is used, and the bound position serves as a fallback only when it is
                // NO_POSITION.
                val currentPosition = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position
                // viewMessageBubble!! throws if the layout has no bubble view.
                itemActionsListener.onLongTap(currentPosition, message, SharedViewsHolder(viewMessageBubble!!, viewAvatar, viewAnchorView))
                true
            }
        }
    }
}
