/*
 * Shows a fixed, localized placeholder in italics instead of the reply's content, for reply types
 * the app cannot render; the outgoing variant inherits this binding.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.syrotec.R
import com.syrotec.internal.domain.model.Reply
import com.syrotec.support.ImageLoader

open class UnsupportedIncomingReplyViewHolder(view: View) : RepliesAdapter.BaseReplyViewHolder<Reply>(view) {

    override fun bind(
        reply: Reply,
        imageLoader: ImageLoader
    ) {
        super.bind(reply, imageLoader)
        val unsupportedText: String = itemView.context.getString(
            R.string.syrotec_message_unsupported_text
        )
        val spannable = SpannableString(unsupportedText)
        // The span runs from index 0 to the string's length, so the entire placeholder is italic.
        spannable.setSpan(
            StyleSpan(Typeface.ITALIC),
            0, unsupportedText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val content: TextView = itemView.findViewById(R.id.replyContent)
        content.text = spannable
    }

}
