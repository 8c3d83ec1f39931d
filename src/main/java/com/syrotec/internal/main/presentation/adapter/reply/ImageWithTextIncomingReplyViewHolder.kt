/*
 * Binds a reply that carries an image plus optional text, and reports taps on the image. The base
 * bind runs first, so the author, badge, edited markers and date are set before the image and
 * text. The image is loaded from the reply's URL. The text is hidden when blank, and web URLs in
 * it become clickable. A tap on the image asks the listener to open the media. A long tap on the
 * image goes to the same handler the base class uses for the bubble.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import androidx.core.view.isVisible
import com.syrotec.R
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.support.ImageLoader

open class ImageWithTextIncomingReplyViewHolder(view: View) :
    RepliesAdapter.BaseReplyViewHolder<Reply>(view) {

    /**
     * The adapter's transition tracker uses this to find the image view for a reply id, so the
     * image is the view that takes part in transitions.
     */
    override val transitionView: View?
        get() = itemView.findViewById(R.id.replyImageContent)

    override fun bind(reply: Reply, imageLoader: ImageLoader) {
        super.bind(reply, imageLoader)
        // This throws IllegalArgumentException if the holder gets another kind of reply; after it,
        // reply is smart-cast, so imageUrl and textContent can be read.
        require(reply is Reply.ImageWithTextReply)
        with(itemView.findViewById<ImageView>(R.id.replyImageContent)) {
            // Cancelling first drops any load still running for the reply this recycled view
            // showed before.
            imageLoader.cancelLoad(this)
            imageLoader.load(this, reply.imageUrl)
        }
        with(itemView.findViewById<TextView>(R.id.replyContent)) {
            text = reply.textContent
            isVisible = reply.textContent.isNotBlank()
            // addLinks scans the text that is set now, so it must come after the assignment above.
            LinkifyCompat.addLinks(this, Linkify.WEB_URLS)
        }
    }

    override fun bindListener(
        position: Int,
        reply: Reply,
        itemActionsListener: RepliesAdapter.ReplyActionsListener
    ) {
        super.bindListener(position, reply, itemActionsListener)
        itemView.findViewById<ImageView>(R.id.replyImageContent)
            .apply {
                setDebouncedClickListener { itemActionsListener.openMedia(reply) }
                // The bubble, not the image, is passed as the shared view; the !! throws if the
                // layout has no replyBubble.
                setOnLongClickListener { onBubbleLongClick(itemActionsListener, position, reply, viewReplyBubble!!, this@ImageWithTextIncomingReplyViewHolder, it) }
            }
    }
}
