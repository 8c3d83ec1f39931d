/*
 * Binds a text message in the parent-message header. It uses the header's base holder, which takes
 * no selected id, and then fills messageContent with the linkified text.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.support.ImageLoader

internal open class TextIncomingParentMessageViewHolder(view: View) :
    ParentMessageHeaderAdapter.BaseParentMessageViewHolder<Message>(view) {
    override fun bind(
        message: Message,
        imageLoader: ImageLoader,
    ) {
        super.bind(message, imageLoader)

        // Any message that is not a TextMessage fails with IllegalArgumentException here, and the
        // check also makes getTextContent() readable.
        require(message is Message.TextMessage)

        // Only web URLs are linkified, and this runs after the text is set so the new text is the
        // one scanned.
        with(itemView.findViewById<TextView>(R.id.messageContent)) {
            text = message.getTextContent()
            LinkifyCompat.addLinks(this, Linkify.WEB_URLS)
        }
    }
}
