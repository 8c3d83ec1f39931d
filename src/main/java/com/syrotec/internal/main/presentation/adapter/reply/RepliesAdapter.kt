/*
 * Shows a flat list of replies built from a list of reply windows. When a bound reply sits at a
 * window's loading index, the adapter asks the windows listener for more above or below it. Every
 * bind runs the holder's bind, then bindListener, then bindAvatar. View types map back to holders
 * through ReplyViewType. The adapter keeps its attached RecyclerView so the transition tracker can
 * turn a reply id into a view and a position. Diffing matches replies by common.id and compares
 * contents with equals.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alexvasilkov.gestures.transition.tracker.FromTracker
import com.syrotec.R
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.main.presentation.adapter.message.MessagesAdapter
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.createEmptyAvatarDrawable
import com.syrotec.internal.main.presentation.util.setInvisible
import com.syrotec.internal.main.presentation.util.tinted
import com.syrotec.internal.main.presentation.view.SharedViewsHolder
import com.syrotec.internal.main.util.formatTime
import com.syrotec.support.ImageLoader

class RepliesAdapter(
    private val windowsListener: RepliesWindowListener,
    private val itemActionsListener: ReplyActionsListener,
    private val imageLoader: ImageLoader
) :
    ListAdapter<Reply, RepliesAdapter.BaseReplyViewHolder<Reply>>(RepliesAdapter.ReplyDiffCallback()) {

    /**
     * Read only by the load-more checks in onBindViewHolder.
     */
    private var windows: List<RepliesWindow> = emptyList()

    /**
     * Returns -1 when no reply in the current list has this id.
     */
    fun findReplyPosition(replyId: Long): Int {
        return currentList.indexOfFirst { it.common.id == replyId }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for transitionViewById, and set back to null on detach.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun submitRepliesWindows(windows: List<RepliesWindow>, commitCallback: Runnable? = null) {
        this.windows = windows
        // ListAdapter runs commitCallback once the new list has been committed.
        submitList(windows.toRepliesList(), commitCallback)
    }

    override fun onBindViewHolder(holder: BaseReplyViewHolder<Reply>, position: Int) {
        currentList[position].also { reply ->
            holder.apply {
                bind(reply, imageLoader)
                bindListener(position, reply, itemActionsListener)
                bindAvatar(reply, imageLoader)
            }
            // This fires again each time that reply is bound again. Both calls can fire for the
            // same reply, e.g. in an 11-reply window where both indexes are 5.
            reply.findLoadUpWindow(windows)?.let { windowsListener.onLoadMoreUp(it) }
            reply.findLoadDownWindow(windows)?.let { windowsListener.onLoadMoreDown(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseReplyViewHolder<Reply> {
        return ReplyViewType.find(viewType).createViewHolder(parent)
    }

    override fun onViewRecycled(holder: BaseReplyViewHolder<Reply>) {
        holder.recycle(imageLoader)
        super.onViewRecycled(holder)
    }

    // Positions at which the next page is requested: five replies from either edge of a window
    private fun RepliesWindow.loadingUpIndex() = replies.size.minus(1).coerceAtMost(5)
        .coerceAtLeast(0)

    /**
     * For 11 replies the down index is 10-5=5; for 3 replies it is 2-5=-3, raised to 0, while the
     * up index is min(2,5)=2. For an empty window both are 0, but indexOf returns -1, so nothing
     * ever matches.
     */
    private fun RepliesWindow.loadingBelowIndex() = replies.size.minus(1).minus(5)
        .coerceAtLeast(0)

    private fun Reply.findLoadDownWindow(
        windows: List<RepliesWindow>
    ): RepliesWindow? {
        // indexOf compares by equals. The first window in list order whose loading index matches
        // wins, and -1 for a missing reply never equals an index of at least 0.
        return windows.find { window -> window.replies.indexOf(this) == window.loadingBelowIndex() }
    }

    private fun Reply.findLoadUpWindow(
        windows: List<RepliesWindow>
    ): RepliesWindow? {
        return windows.find { window -> window.replies.indexOf(this) == window.loadingUpIndex() }
    }

    /**
     * This is the id that findViewHolderForItemId in the transition tracker looks holders up by.
     */
    override fun getItemId(position: Int): Long {
        return currentList[position].common.id
    }

    override fun getItemViewType(position: Int): Int {
        // ReplyViewType.find turns this int back into a holder type in onCreateViewHolder.
        return currentList[position].viewType.value
    }

    class ReplyDiffCallback : DiffUtil.ItemCallback<Reply>() {
        override fun areItemsTheSame(oldItem: Reply, newItem: Reply): Boolean {
            return oldItem.common.id == newItem.common.id
        }

        override fun areContentsTheSame(oldItem: Reply, newItem: Reply): Boolean {
            // Any difference in the Reply's equals-compared fields causes a rebind.
            return oldItem == newItem
        }
    }

    private var recyclerView: RecyclerView? = null
    /**
     * A public var, so the default can be replaced; the default reads this adapter's list and
     * RecyclerView.
     */
    var transitionTracker: FromTracker<Long> = ReplyTransitionTracker()

    abstract class BaseReplyViewHolder<REPLY : Reply>(view: View) : RecyclerView.ViewHolder(view) {
        // Loaded once per holder and tinted with the theme's colorPrimary; it stays null, with no
        // tint, if the drawable cannot be resolved.
        private val badgeDrawable: Drawable? = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.syrotec_ic_admin_badge
        )?.apply {
            tinted(itemView.context.attrColor(androidx.appcompat.R.attr.colorPrimary))
        }
        // Each getter calls findViewById on every access; subclasses override them to supply views
        // another way.
        open val viewReplyEditedDivider: View? get() = itemView.findViewById<View>(R.id.replyEditedDivider)
        open val viewReplyEdited: TextView? get() = itemView.findViewById<TextView>(R.id.replyEdited)
        open val viewReplyDate: TextView? get() = itemView.findViewById<TextView>(R.id.replyDate)
        open val viewAvatar: ImageView? get() = itemView.findViewById<ImageView>(R.id.replyAvatar)
        open val viewReplyAuthor: TextView? get() = itemView.findViewById<TextView>(R.id.replyAuthor)
        open val viewAnchorView: View? get() = itemView.findViewById<View>(R.id.anchorView)
        open val viewReplyBubble: View? get() = itemView.findViewById<View>(R.id.replyBubble)
        // With null, the tracker finds no transition view for this holder's reply.
        open val transitionView: View? = null

        @CallSuper
        open fun bind(reply: REPLY, imageLoader: ImageLoader) {
            with(reply.common) {
                viewReplyAuthor?.text = author.userName
                // Passing null for common users clears a badge left on a recycled view.
                val userBadge = if (author.isCommonUser) null else badgeDrawable
                viewReplyAuthor?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    userBadge,
                    null
                )
                // When isEdit is null, neither edited view is touched, so each keeps the
                // visibility of the reply it showed before.
                isEdit?.let { viewReplyEdited.setInvisible(!it) }
                isEdit?.let { viewReplyEditedDivider.setInvisible(!it) }
                viewReplyDate?.text = formatTime(itemView.context, createdAt)
            }
        }

        open fun bindAvatar(reply: REPLY, imageLoader: ImageLoader) {
            // Returns early when the layout has no avatar view.
            with(viewAvatar ?: return) {
                imageLoader.cancelLoad(this)
                // Cleared first so a recycled view does not show the previous author while a new
                // image loads.
                setImageDrawable(null)
                // A null or blank URL gets a placeholder drawable built from the author's id and
                // name.
                if (reply.common.author.avatarUrl.isNullOrBlank()) {
                    val drawable = createEmptyAvatarDrawable(
                        reply.common.author.id, reply.common.author.userName,
                    )
                    setImageDrawable(drawable)
                } else {
                    imageLoader.load(this, reply.common.author.avatarUrl!!)
                }
            }
        }

        // position is the adapter position at bind time; a long tap uses the current one.
        open fun bindListener(
            position: Int,
            reply: REPLY,
            itemActionsListener: ReplyActionsListener
        ) {
            // No listener is set when there is no bubble view.
            viewReplyBubble?.let { bubble ->
                bubble.setOnLongClickListener {
                    onBubbleLongClick(
                        itemActionsListener,
                        position,
                        reply,
                        bubble,
                        this,
                        it
                    )
                }
            }
        }

        companion object {
            fun onBubbleLongClick(
                itemActionsListener: ReplyActionsListener,
                position: Int,
                reply: Reply,
                viewReplyBubble: View,
                baseReplyViewHolder: BaseReplyViewHolder<out Reply>,
                view: View
            ): Boolean {
                // bindingAdapterPosition is NO_POSITION while updates are pending or the holder is
                // detached. The avatar and anchor in the shared views may be null. The let { true
                // } reports the long click as handled whatever onLongTap does.
                return itemActionsListener.onLongTap(
                    baseReplyViewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position,
                    reply,
                    SharedViewsHolder(
                        viewReplyBubble,
                        baseReplyViewHolder.viewAvatar,
                        baseReplyViewHolder.viewAnchorView
                    )
                ).let { true }
            }
        }

        open fun recycle(imageLoader: ImageLoader) {
            // Stops a pending avatar load when RecyclerView recycles the holder.
            imageLoader.cancelLoad(viewAvatar)
        }

    }

    /**
     * Inner, so it reads this adapter's currentList and recyclerView. A position is -1 for an
     * unknown id. A view is null when no RecyclerView is attached, when no holder for the id is
     * laid out, or when that holder has no transitionView.
     */
    private inner class ReplyTransitionTracker : FromTracker<Long> {
        private fun indexOfReplyId(replyId: Long): Int {
            return currentList.indexOfFirst { it.common.id == replyId }
        }

        override fun getViewById(id: Long): View? {
            return transitionViewById(id)
        }

        override fun getPositionById(transitionId: Long): Int {
            return indexOfReplyId(transitionId)
        }

        private fun transitionViewById(replyId: Long): View? {
            return (recyclerView
                ?.findViewHolderForItemId(replyId)
                    as? BaseReplyViewHolder<*>)
                ?.transitionView
        }

    }

    /**
     * Called from onBindViewHolder with the window whose loading index was just bound.
     */
    interface RepliesWindowListener {
        fun onLoadMoreUp(window: RepliesWindow)
        fun onLoadMoreDown(window: RepliesWindow)
    }

    /**
     * The adapter ignores what onLongTap does and always treats the long tap as handled.
     */
    interface ReplyActionsListener {
        fun onLongTap(position: Int, item: Reply, sharedViews: SharedViewsHolder)
        fun openMedia(item: Reply)
    }
}
