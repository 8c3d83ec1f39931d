/*
 * Shows either no rows or one row, the parent message, in a RecyclerView. Setting parentMessage
 * redraws everything. The adapter then reports one item whose type comes from the message, builds
 * the holder with createViewHolder, and binds its content before its long-press listener. The
 * shared base holder fills in the author, admin badge, time and transition name, and hands long
 * presses to MessageActionsListener together with the views used for shared transitions.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.tinted
import com.syrotec.internal.main.presentation.view.SharedViewsHolder
import com.syrotec.internal.main.util.formatTime
import com.syrotec.support.ImageLoader

internal class ParentMessageHeaderAdapter(
    private val listener: MessageActionsListener,
    private val imageLoader: ImageLoader,
) :
    RecyclerView.Adapter<ParentMessageHeaderAdapter.BaseParentMessageViewHolder<Message>>() {

    /**
     * Null means an empty list with count 0; any non-null message gives exactly one row, at
     * position 0.
     */
    var parentMessage: Message? = null
        @SuppressLint("NotifyDataSetChanged") set(value) {
            field = value
            // The whole list is refreshed because the single row may appear, disappear or change
            // its view type.
            notifyDataSetChanged()
        }

    /**
     * The row type is the enum's value so that onCreateViewHolder can map it back with find; with
     * no message it falls back to the default, though the count is then 0.
     */
    override fun getItemViewType(position: Int) =
        parentMessage?.parentMessageViewType?.value ?: super.getItemViewType(position)

    override fun getItemCount() = if (parentMessage != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseParentMessageViewHolder<Message> =
        ParentMessageViewType.find(viewType).createViewHolder(parent)

    override fun onBindViewHolder(holder: BaseParentMessageViewHolder<Message>, position: Int) {
        // Returns without binding if the message has been cleared.
        val message = parentMessage ?: return
        holder.bind(message, imageLoader)
        holder.bindListener(position, message, listener)
    }

    override fun getItemId(position: Int): Long {
        if (position == 0 && parentMessage != null) {
            // Row 0 uses the message id, so if stable ids are enabled the row's id follows the
            // message.
            return parentMessage!!.common.id
        }
        return super.getItemId(position)
    }

    internal abstract class BaseParentMessageViewHolder<MESSAGE : Message>(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Loaded once per holder and tinted with the theme's colorPrimary; it is null if the
         * drawable cannot be loaded.
         */
        private val badgeDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.syrotec_ic_admin_badge)
            ?.also { it.tinted(itemView.context.attrColor(androidx.appcompat.R.attr.colorPrimary)) }

        open val transitionView: View? = null

        @CallSuper
        open fun bind(message: MESSAGE, imageLoader: ImageLoader) {
            with(message.common) {
                // The transition name is the message id as a string, for example id 42 gives "42",
                // so a shared-element transition can find this bubble.
                viewMessageBubble?.let { ViewCompat.setTransitionName(it, id.toString()) }

                viewMessageAuthor?.text = author.userName

                // The badge appears only for authors who are not common users; it is drawn at the
                // end of the author text.
                val badge = if (message.common.author.isCommonUser) null else badgeDrawable

                viewMessageAuthor?.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null)

                viewMessageDate?.text = formatTime(itemView.context, createdAt)
                viewMessageBubble?.let { ViewCompat.setTransitionName(it, id.toString()) }
            }
        }

        /**
         * The position is captured at bind time, so the listener receives the position the row had
         * when it was last bound.
         */
        open fun bindListener(
            position: Int,
            message: MESSAGE,
            itemActionsListener: MessageActionsListener,
        ) {
            viewMessageBubble?.apply {
                setOnLongClickListener {
                    // `this` is the bubble, so the bubble is passed on as the transition view.
                    handleLongTap(itemActionsListener, position, message, this)
                }
            }
        }

        private fun handleLongTap(
            itemActionsListener: ParentMessageHeaderAdapter.MessageActionsListener,
            messagePosition: Int,
            message: MESSAGE,
            transitionView: View,
        ): Boolean {
            itemActionsListener.onLongTap(
                messagePosition,
                message,
                SharedViewsHolder(
                    transitionView,
                    null,
                    viewAnchorView
                )
            )
            // Returning true consumes the long press, so no click fires after it.
            return true
        }

        /**
         * Each getter looks the view up again on every access and returns null when the layout
         * lacks that id, so layouts without an anchor, author, bubble or date still bind.
         */
        val viewAnchorView: View? get() = itemView.findViewById(R.id.anchorView)

        val viewMessageAuthor: TextView? get() = itemView.findViewById(R.id.messageAuthor)

        val viewMessageBubble: View? get() = itemView.findViewById(R.id.messageBubble)

        val viewMessageDate: TextView? get() = itemView.findViewById(R.id.messageDate)
    }

    interface MessageActionsListener {
        fun onLongTap(position: Int, item: Message, sharedViews: SharedViewsHolder)
        fun openMedia(item: Message)
    }
}
