/*
 * Renders topic list rows with a ListAdapter, which diffs new lists by topic id and by full
 * equality. Each bind fills the pinned and new badges, author, dates, comment count and image. It
 * also sets click listeners that pass the topic to TopicItemListener, plus the image as a shared
 * view when one is shown. Image loads are cancelled on rebind and on recycle, and binding near the
 * end of the list asks for more topics.
 */
package com.syrotec.internal.main.presentation.adapter.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.util.formatTime
import com.syrotec.internal.main.util.isNew
import com.syrotec.support.ImageLoader
import kotlin.ranges.coerceAtLeast

internal class TopicListAdapter(
    private val topicItemListener: TopicItemListener,
    private val imageLoader: ImageLoader
) : ListAdapter<Topic, TopicListAdapter.TopicViewHolder>(TopicListAdapter.TopicDiffCallback()) {

    interface TopicItemListener {
        fun onItemClicked(sharedView: View?, item: Topic)
        fun onActionsClicked(item: Topic)
        fun onLoadMore(itemCount: Int)
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val item = getItem(position)

        // The transition name is the topic id, so it is unique per row and a receiving screen can
        // match the shared image by that same name.
        ViewCompat.setTransitionName(holder.image, item.id.toString())

        val pinned = item.pinned
        // A null pinned flag counts as not pinned.
        if (pinned != null) {
            holder.iconPinned.isVisible = pinned
        } else {
            holder.iconPinned.isVisible = false
        }

        // The badge icon and text always show or hide together.
        val isNew = item.createdAt.isNew()

        holder.iconNew.isVisible = isNew
        holder.textNew.isVisible = isNew

        holder.author.text = item.author.userName
        holder.date.text = formatTime(holder.itemView.context, item.createdAt)
        holder.title.text = item.title
        // The count selects the plural form and is also formatted into the text. For example, 1
        // gives the singular form and 0 or 5 give the forms for those counts.
        holder.comments.text = holder.itemView.resources.getQuantityString(
            R.plurals.syrotec_topic_list_comments_count,
            item.messagesCount,
            item.messagesCount
        )
        // The last-comment date and its separator dot show only when there is at least one
        // message. Both are set in every case because reused holders keep old visibility.
        if (item.messagesCount > 0) {
            holder.commentsDate.text = holder.itemView.context.getString(
                R.string.syrotec_topic_list_last_comment,
                formatTime(holder.itemView.context, item.contentUpdatedAt)
            )
            holder.commentsDate.isVisible = true
            holder.dotCommentsSeparator.isVisible = true
        } else {
            holder.commentsDate.isVisible = false
            holder.dotCommentsSeparator.isVisible = false
        }

        // Listeners are reset on every bind so they capture this row's item. Debouncing stops
        // rapid repeat taps from firing twice.
        holder.itemView.setDebouncedClickListener {
            // Checked at click time: the image is shared only if the topic has a URL and a
            // drawable has already loaded. Otherwise null is passed and there is no shared
            // element.
            val sharedView = if (item.imageUrl != null && holder.image.drawable != null) {
                holder.image
            } else {
                null
            }
            topicItemListener.onItemClicked(sharedView, item)
        }
        holder.dots.setDebouncedClickListener {
            topicItemListener.onActionsClicked(item)
        }

        // The previous row's load is cancelled before the new URL is applied. A topic without a
        // URL hides the image and starts no load.
        imageLoader.cancelLoad(holder.image)
        holder.image.isVisible = item.imageUrl != null
        item.imageUrl?.let { imageLoader.load(holder.image, it) }

        // Fires when position itemCount minus 5 is bound: 30 items trigger at 25, and fewer than 5
        // items trigger at position 0. The current item count is passed to the listener.
        if (position == (itemCount - 5).coerceAtLeast(0)) {
            topicItemListener.onLoadMore(itemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.syrotec_item_topic, parent, false)
        return TopicViewHolder(view)
    }

    override fun onViewRecycled(holder: TopicViewHolder) {
        // Stops loading for a row that has left the screen before it is reused.
        imageLoader.cancelLoad(holder.image)
        super.onViewRecycled(holder)
    }

    override fun getItemId(position: Int): Long {
        // The row id is the topic id, the same key TopicDiffCallback uses for identity.
        return getItem(position).id
    }
    
    /**
     * Looks up each child view once per inflation, so binding never searches the tree.
     */
    class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconPinned: ImageView = view.findViewById(R.id.topicIconPinned)
        val iconNew: ImageView = view.findViewById(R.id.topicIconNew)
        val textNew: TextView = view.findViewById(R.id.topicTextNew)
        val author: TextView = view.findViewById(R.id.topicAuthor)
        val date: TextView = view.findViewById(R.id.topicDate)
        val title: TextView = view.findViewById(R.id.topicTitle)
        val comments: TextView = view.findViewById(R.id.topicComments)
        val commentsDate: TextView = view.findViewById(R.id.topicCommentsDate)
        val image: ImageView = view.findViewById(R.id.topicImage)
        val dots: View = view.findViewById(R.id.topicButtonActions)
        val dotCommentsSeparator: View = view.findViewById(R.id.dotCommentsSeparator)
    }

    class TopicDiffCallback : DiffUtil.ItemCallback<Topic>() {

        override fun areContentsTheSame(oldItem: Topic, newItem: Topic): Boolean {
            // Relies on Topic equality, so a change in any compared field rebinds the row.
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Topic, newItem: Topic): Boolean {
            // Rows with the same id count as the same topic, so an edited topic shows as a change
            // rather than a removal and an insertion.
            return oldItem.id == newItem.id
        }

    }
}
