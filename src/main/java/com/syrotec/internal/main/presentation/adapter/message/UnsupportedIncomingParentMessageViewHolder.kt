/*
 * Binds an unsupported message in the parent-message header. After the header's base bind it shows
 * the same italic placeholder resource in messageContent in place of any content.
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

internal open class UnsupportedIncomingParentMessageViewHolder(view: View) :
    ParentMessageHeaderAdapter.BaseParentMessageViewHolder<Message>(view) {
    override fun bind(
        message: Message,
        imageLoader: ImageLoader,
    ) {
        super.bind(message, imageLoader)
        val text = itemView.context.getString(R.string.syrotec_message_unsupported_text)
        val spannable = SpannableString(text)
        // The italic span runs from 0 to the end of the string, so the whole placeholder is
        // styled.
        spannable.setSpan(StyleSpan(Typeface.ITALIC), 0, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        itemView.findViewById<TextView>(R.id.messageContent).text = spannable
    }
}
