/*
 * Binds a text message in the main message list. It runs the base bind with the selected message
 * id, then puts the message text into messageContent and turns web addresses in that text into
 * links.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.support.ImageLoader

internal open class TextIncomingMessageViewHolder(view: View) : MessagesAdapter.BaseMessageViewHolder<Message>(view) {
    override fun bind(
        message: Message,
        imageLoader: ImageLoader,
        selectedMessageId: Long?,
    ) {
        super.bind(message, imageLoader, selectedMessageId)

        // Throws IllegalArgumentException for any other message type. It also smart-casts
        // `message` so `getTextContent()` can be read.
        require(message is Message.TextMessage)

        // Links are added after the text is set because addLinks scans the view's current text;
        // only WEB_URLS are matched, not emails or phone numbers.
        with(itemView.findViewById<TextView>(R.id.messageContent)) {
            text = message.getTextContent()
            LinkifyCompat.addLinks(this, Linkify.WEB_URLS)
        }
    }
}
