/*
 * Binds subscribed topics into rows that show a title, an image and a mute switch, and reports
 * switch flips and reaching the end of the list to a TopicItemListener. ListAdapter diffs each
 * submitted list by topic id through TopicDiffCallback. onBindViewHolder resets the switch
 * listener, image load and drawable every time because holders are reused. The
 * commentsNotificationsEnabled flag is shared by all rows, so changing it rebinds the whole list.
 */
package com.syrotec.internal.main.presentation.adapter.topic

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.main.presentation.util.createEmptyTopicDrawable
import com.syrotec.internal.main.presentation.util.setDebouncedOnCheckedChangeListener
import com.syrotec.support.ImageLoader

class TopicProfileSubscribedAdapter(
        private val listener: TopicItemListener,
        private val imageLoader: ImageLoader
) : ListAdapter<Topic, TopicProfileSubscribedAdapter.TopicViewHolder>(TopicDiffCallback()) {

    /**
     * The value is applied as each switch's enabled state during binding, so a change must rebind
     * every row; assigning the same value again does nothing.
     */
    var commentsNotificationsEnabled: Boolean = true
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.topicTitle)
        val image: ImageView = view.findViewById(R.id.topicImage)
        val muteSwitch: CompoundButton = view.findViewById(R.id.topicMuteSwitch)
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val item = getItem(position)
        with(holder) {
            title.text = item.title
            muteSwitch.apply {
                // Detaching the old listener first means that setting isChecked for this item does
                // not report a change for the topic this holder showed before.
                setOnCheckedChangeListener(null)
                // The switch stands for notifications being on, so it is checked when the topic is
                // not muted.
                val notMuted = !item.muted
                if (isChecked != notMuted) {
                    isChecked = notMuted
                }
                setDebouncedOnCheckedChangeListener { _, isChecked ->
                    listener.onMuteCheckChanged(item, isChecked)
                }
                isEnabled = commentsNotificationsEnabled
            }
            with(image) {
                // Cancelling the pending load and clearing the old drawable keeps a reused holder
                // from showing the previous topic's image.
                imageLoader.cancelLoad(this)
                setImageDrawable(null)
                val url = item.imageUrl
                if (url == null) {
                    setImageDrawable(createEmptyTopicDrawable(itemView.context, item.title))
                } else {
                    background = null
                    imageLoader.load(this, url)
                }
            }
        }
        // Binding the last row asks for more: with 20 items, binding position 19 calls
        // onLoadMore(20).
        if (position == (itemCount - 1).coerceAtLeast(minimumValue = 0)) {
            listener.onLoadMore(itemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        return TopicViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.syrotec_item_topic_profile_subscribed,
                        parent,
                        false
                )
        )
    }

    override fun onViewRecycled(holder: TopicViewHolder) {
        // The load started for the old topic is cancelled before the holder is bound to another
        // one.
        imageLoader.cancelLoad(holder.image)
        super.onViewRecycled(holder)
    }

    override fun getItemId(position: Int) = getItem(position).id

    interface TopicItemListener {
        fun onMuteCheckChanged(item: Topic, isChecked: Boolean)
        fun onLoadMore(itemCount: Int)
    }

    class TopicDiffCallback : DiffUtil.ItemCallback<Topic>() {
        override fun areItemsTheSame(oldItem: Topic, newItem: Topic) =
                oldItem.id == newItem.id

        /**
         * Because contents never count as equal, DiffUtil dispatches a change for every topic kept
         * across lists, so each one is rebound.
         */
        override fun areContentsTheSame(oldItem: Topic, newItem: Topic) =
                false
    }
}
