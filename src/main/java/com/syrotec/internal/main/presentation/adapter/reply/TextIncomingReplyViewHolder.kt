/*
 * Binds a reply's text into replyContent and turns web URLs in it into clickable links; the
 * outgoing text holder reuses this binding unchanged.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import com.syrotec.R
import com.syrotec.internal.domain.model.Reply
import com.syrotec.support.ImageLoader

open class TextIncomingReplyViewHolder(view: View) : RepliesAdapter.BaseReplyViewHolder<Reply>(view) {

    override fun bind(
        reply: Reply,
        imageLoader: ImageLoader
    ) {
        super.bind(reply, imageLoader)
        val content: TextView = itemView.findViewById(R.id.replyContent)
        content.text = reply.textContent
        // Runs after the text is set, because addLinks scans the view's current text.
        LinkifyCompat.addLinks(
            content,
            Linkify.WEB_URLS
        )
    }

}
