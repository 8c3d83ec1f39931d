/*
 * Binds a message the list cannot render. After the base bind it shows a fixed placeholder string
 * from resources, set in italics, in messageContent, whatever the message holds.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.support.ImageLoader

internal open class UnsupportedIncomingMessageViewHolder(view: View) :
    MessagesAdapter.BaseMessageViewHolder<Message>(view) {
    override fun bind(
        message: Message,
        imageLoader: ImageLoader,
        selectedMessageId: Long?,
    ) {
        super.bind(message, imageLoader, selectedMessageId)
        val text = itemView.context.getString(R.string.syrotec_message_unsupported_text)
        val spannable = SpannableString(text)
        // The span covers the whole string, from 0 to its length, and with
        // SPAN_EXCLUSIVE_INCLUSIVE any text appended at the end would also be italic.
        spannable.setSpan(StyleSpan(Typeface.ITALIC), 0, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        itemView.findViewById<TextView>(R.id.messageContent).text = spannable
    }
}
