/*
 * Binds a message search result into a row: topic title, author with an admin badge, date, like
 * and reply counts, like icon, avatar, and content trimmed to the first query match with matches
 * highlighted. Views and the tinted badge are looked up once per holder. Every bind overwrites
 * each view, so a recycled row keeps nothing from its previous item.
 */
package com.syrotec.internal.main.presentation.adapter.search

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrotec.R
import com.syrotec.internal.domain.model.SearchResult
import com.syrotec.internal.domain.model.SearchResult.MessageSearchResult
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.createEmptyAvatarDrawable
import com.syrotec.internal.main.presentation.util.tinted
import com.syrotec.internal.main.util.formatTime
import com.syrotec.support.ImageLoader

class MessageSearchResultViewHolder(view: View) : BaseSearchViewHolder<SearchResult>(view) {

    private val avatar: ImageView = view.findViewById(R.id.messageAvatar)
    private val author: TextView = view.findViewById(R.id.messageAuthor)
    private val date: TextView = view.findViewById(R.id.messageDate)
    private val likes: TextView = view.findViewById(R.id.messageLikes)
    private val replies: TextView = view.findViewById(R.id.messageReplies)
    private val likesIcon: ImageView = view.findViewById(R.id.messageLikesIcon)
    private val topicTitle: TextView = view.findViewById(R.id.topicTitle)
    /**
     * Setting highlightColor here supplies the colour that highlight uses for matched query parts.
     */
    private val content: TextView = view.findViewById<TextView>(R.id.messageContent).also {
        it.highlightColor = view.context.attrColor(R.attr.syrotecTextColor)
    }
    /**
     * Loaded and tinted once per holder, then reused for every bound author who is not a common
     * user.
     */
    private val adminBadge: Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.syrotec_ic_admin_badge
    )?.also {
        it.tinted(itemView.context.attrColor(androidx.appcompat.R.attr.colorPrimary))
    }

    override fun bind(
        item: SearchResult,
        queryParts: List<String>,
        imageLoader: ImageLoader
    ) {
        // Throws IllegalArgumentException for any other SearchResult subtype, and smart-casts item
        // for the lines below.
        require(item is MessageSearchResult)

        topicTitle.text = item.common.topicTitle
        author.text = item.common.author.userName
        val drawable = if (item.common.author.isCommonUser) null else adminBadge
        // Passing null for a common user clears a badge left from an earlier bind.
        author.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        date.text = formatTime(itemView.context, item.createdAt)
        likes.text = item.likesCount.toString()
        replies.text = item.repliesCount.toString()
        likesIcon.setImageResource(
            if (item.liked) R.drawable.syrotec_ic_message_like
            else R.drawable.syrotec_ic_message_like_outline
        )
        loadAvatar(item, imageLoader)
        content.highlight(item.content, queryParts, ellipsizeStart = true)
    }

    private fun loadAvatar(item: MessageSearchResult, imageLoader: ImageLoader) {
        // The image is cleared before a new source is chosen, so the previous item's avatar does
        // not stay visible while this one loads.
        imageLoader.cancelLoad(avatar)
        avatar.setImageDrawable(null)
        val avatarUrl = item.common.author.avatarUrl
        // A null or blank URL gets a generated placeholder built from the author's id and name
        // instead of a network load.
        if (avatarUrl == null || avatarUrl.isBlank()) {
            avatar.setImageDrawable(
                createEmptyAvatarDrawable(
                    item.common.author.id,
                    item.common.author.userName
                )
            )
        } else {
            imageLoader.load(avatar, avatarUrl)
        }
    }

}
