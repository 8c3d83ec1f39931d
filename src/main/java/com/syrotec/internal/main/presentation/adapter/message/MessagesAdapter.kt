/*
 * Shows chat messages in a RecyclerView, built from a list of message windows. setMessagesWindows
 * stores the windows and submits the message list made from them. DiffUtil matches items by
 * message id and compares their contents with equals. Each bind fills the holder's views, wires
 * its clicks to MessageActionsListener and loads the avatar. It then checks whether the bound
 * message sits at a window's trigger index, and if so asks MessagesWindowListener to load more
 * above or below. The RecyclerView reference kept between attach and detach lets TransitionTracker
 * find a message's bubble view for shared-element transitions.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alexvasilkov.gestures.transition.tracker.FromTracker
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.createEmptyAvatarDrawable
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.util.setInvisible
import com.syrotec.internal.main.presentation.util.tinted
import com.syrotec.internal.main.presentation.view.SharedViewsHolder
import com.syrotec.internal.main.util.formatTime
import com.syrotec.support.ImageLoader

/**
 * Item ids come from getItemId as the message id. View types come from each message's viewType
 * value and are mapped back to a holder by MessageViewType.find.
 */
internal class MessagesAdapter(

    private val windowsListener: MessagesAdapter.MessagesWindowListener,
    private val itemActionsListener: MessageActionsListener,
    private val imageLoader: ImageLoader,
) : ListAdapter<Message, MessagesAdapter.BaseMessageViewHolder<Message>>(
    MessageDiffCallback(),
) {

    /**
     * Id of the message whose likes and replies containers are hidden on bind; null hides none. It
     * is read only in onBindViewHolder, so a change shows only on holders bound afterwards.
     */
    var selectedMessageId: Long? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Maps a message id to its list position and bubble view. The default TransitionTracker reads
     * this adapter's current list.
     */
    var transitionTracker: FromTracker<Long> = TransitionTracker()

    /**
     * Index in the committed list, or -1 when no message has that id.
     */
    fun findMessagePosition(messageId: Long): Int {
        return currentList.indexOfFirst { it.common.id == messageId }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Held so TransitionTracker can look up holders by item id.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cleared before super, so getViewById returns null once the adapter leaves the
        // RecyclerView.
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: BaseMessageViewHolder<Message>) {
        // Stops the holder's avatar request before its view is reused for another message.
        holder.recycle(imageLoader)
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: BaseMessageViewHolder<Message>, position: Int) {
        val message = getItem(position)
        // Listeners capture this position and message, so they are set again on every bind.
        holder.bind(message, imageLoader, selectedMessageId)
        holder.bindListener(position, message, itemActionsListener)
        holder.bindAvatar(message, imageLoader)

        // One bind can trigger both directions. Each check takes the first window whose trigger
        // index holds this message, found with indexOf and so with Message equals.
        findWindowLoadingUp(message, messagesWindows)
            ?.let(windowsListener::onLoadMoreUp)

        findWindowLoadingBelow(message, messagesWindows)
            ?.let(windowsListener::onLoadMoreDown)
    }

    private fun loadingBelowPosition(window: MessagesWindow): Int {
        // Sixth item from the end: a window of 20 gives 14, and a window of 3 gives 0.
        return (window.messages.size - 1 - 5).coerceAtLeast(0)
    }

    private fun loadingUpPosition(window: MessagesWindow): Int {
        // Sixth item from the start, capped at the last index: 20 items give 5 and 3 items give 2.
        // An empty window gives 0, which never matches because indexOf then returns -1.
        return 5.coerceAtMost(window.messages.size - 1).coerceAtLeast(0)
    }

    //todo: what happens if window has only one item? up and below position collide!!!
    private fun findWindowLoadingBelow(message: Message, windows: List<MessagesWindow>): MessagesWindow? {
        // Returns null when the message is at no window's lower trigger index, and then
        // onLoadMoreDown is not called.
        return windows.firstOrNull { window ->
            window.messages.indexOf(message) == loadingBelowPosition(window)
        }
    }

    private fun findWindowLoadingUp(message: Message, windows: List<MessagesWindow>): MessagesWindow? {
        return windows.firstOrNull { window ->
            window.messages.indexOf(message) == loadingUpPosition(window)
        }
    }


    var messagesWindows: List<MessagesWindow> = emptyList()
        private set

    /**
     * Windows are stored before submitList, so binds after the diff commits check the new windows;
     * commitCallback goes to submitList unchanged.
     */
    fun setMessagesWindows(windows: List<MessagesWindow>, commitCallback: Runnable? = null) {
        this.messagesWindows = windows
        submitList(windows.toMessageList(), commitCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder<Message> {
        return MessageViewType.find(viewType).createViewHolder(parent)
    }

    /**
     * The same id DiffUtil uses for item identity and the key findViewHolderForItemId searches
     * for.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).common.id
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }

    inner class TransitionTracker : FromTracker<Long> {
        /**
         * Position in currentList, or -1 if the id is absent.
         */
        override fun getPositionById(transitionId: Long): Int {
            return findPositionById(transitionId)
        }

        override fun getViewById(transitionId: Long): View? {
            return findTransitionView(transitionId)
        }

        private fun findPositionById(transitionId: Long): Int {
            return currentList.indexOfFirst { it.common.id == transitionId }
        }

        private fun findTransitionView(transitionId: Long): View? {
            // Null when the adapter is detached or no laid-out holder has that id. The result is
            // also null unless the holder's subclass overrides transitionView.
            val holder = recyclerView?.findViewHolderForItemId(transitionId)
            return (holder as? BaseMessageViewHolder<*>)?.transitionView
        }
    }

    /**
     * Holds the binding shared by all message layouts. Each view getter looks up its view by id,
     * and a subclass that returns null from a getter makes the base skip the safe-call steps on
     * that view.
     */
    abstract class BaseMessageViewHolder<MESSAGE : Message>(
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        // Tinted in place with the theme's primary color
        private val badgeDrawable = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.syrotec_ic_admin_badge
        )?.also { it.tinted(itemView.context.attrColor(androidx.appcompat.R.attr.colorPrimary)) }

        open val transitionView: View? = null

        @CallSuper
        open fun bind(message: MESSAGE, imageLoader: ImageLoader, selectedMessageId: Long?) {
            val common = message.common
            // The transition name is the message id as text, the same id TransitionTracker is
            // asked for.
            viewMessageBubble?.let { ViewCompat.setTransitionName(it, common.id.toString()) }

            viewMessageAuthor?.text = common.author.userName
            // Authors who are not common users get the badge at the end of their name. Common
            // users get a null drawable, which also clears a badge left from an earlier bind.
            val badge = if (common.author.isCommonUser) null else badgeDrawable
            viewMessageAuthor?.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null)

            // When isEdit is null, the edited label and divider keep whatever visibility they had.
            common.isEdit?.let { isEdited ->
                viewMessageEdited.setInvisible(!isEdited)
                viewMessageEditedDivider.setInvisible(!isEdited)
            }
            viewMessageDate?.text = formatTime(itemView.context, common.createdAt)
            viewMessageLikes?.text = common.likesCount.toString()
            viewMessageReplies?.text = common.repliesCount.toString()

            viewMessageLikesIcon?.setImageResource(
                if (common.liked) {
                    R.drawable.syrotec_ic_message_like
                } else {
                    R.drawable.syrotec_ic_message_like_outline
                }
            )
            val selectedById = selectedMessageId == common.id
            // True only on the holder showing the selected message, whose likes and replies
            // containers are then passed to setInvisible as hidden.
            val selected = selectedMessageId != null && selectedById

            viewMessageLikesContainer.setInvisible(selected)
            viewMessageRepliesContainer.setInvisible(selected)
        }

        open fun bindAvatar(message: MESSAGE, imageLoader: ImageLoader) {
            // Holders without an avatar view skip avatar binding entirely.
            val avatar = viewAvatar ?: return
            // Cancel and clear first, so a reused view does not show the previous author's image
            // while the new one loads.
            imageLoader.cancelLoad(avatar)
            avatar.setImageDrawable(null)

            val avatarUrl = message.common.author.avatarUrl
            if (avatarUrl.isNullOrBlank()) {
                // Underscores are dropped before the placeholder is built, so "a_b" becomes "ab";
                // the author id is passed as well.
                val authorName = message.common.author.userName.replace("_", "")
                val emptyAvatar = createEmptyAvatarDrawable(
                    id = message.common.author.id,
                    displayName = authorName,
                )
                avatar.setImageDrawable(emptyAvatar)
            } else {
                imageLoader.load(avatar, avatarUrl)
            }
        }

        open fun bindListener(
            position: Int,
            message: MESSAGE,
            itemActionsListener: MessageActionsListener,
        ) {
            // The position is read when the long press happens, so moves without a rebind are
            // reflected.
            viewMessageBubble?.apply {
                setOnLongClickListener { view ->
                    val currentPosition = bindingAdapterPosition
                        .takeIf { it != RecyclerView.NO_POSITION } ?: position
                    itemActionsListener.onLongTap(
                        position = currentPosition,
                        item = message,
                        sharedViews = SharedViewsHolder(
                            bubbleView = this,
                            avatarView = viewAvatar,
                            anchorView = viewAnchorView,
                        ),
                    )
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            }

            viewMessageLikesContainer?.setOnClickListener { view ->
                itemActionsListener.onLikeClicked(message)
            }

            // This click is debounced but the bubble click below is not; both report
            // onRepliesClicked with the bubble as the shared view.
            viewMessageRepliesContainer?.setDebouncedClickListener {
                itemActionsListener.onRepliesClicked(viewMessageBubble, message)
            }

            viewMessageBubble?.setOnClickListener { view ->
                itemActionsListener.onRepliesClicked(viewMessageBubble, message)
            }
        }

        open fun recycle(imageLoader: ImageLoader) {
            // Only cancels the avatar load; texts and listeners stay until the next bind.
            imageLoader.cancelLoad(viewAvatar)
        }

        /**
         * Each getter calls findViewById again on every access and returns null when the layout
         * lacks that id.
         */
        open val viewMessageAuthor: TextView? get() = itemView.findViewById(R.id.messageAuthor)

        open val viewMessageRepliesContainer: View? get() = itemView.findViewById(R.id.messageRepliesContainer)

        open val viewMessageLikesContainer: View? get() = itemView.findViewById(R.id.messageLikesContainer)

        open val viewMessageLikesIcon: ImageView? get() = itemView.findViewById(R.id.messageLikesIcon)

        open val viewMessageDate: TextView? get() = itemView.findViewById(R.id.messageDate)

        open val viewMessageReplies: TextView? get() = itemView.findViewById(R.id.messageReplies)

        open val viewMessageLikes: TextView? get() = itemView.findViewById(R.id.messageLikes)

        open val viewAvatar: ImageView? get() = itemView.findViewById(R.id.messageAvatar)

        open val viewAnchorView: View? get() = itemView.findViewById(R.id.anchorView)

        open val viewMessageBubble: View? get() = itemView.findViewById(R.id.messageBubble)

        open val viewMessageEdited: TextView? get() = itemView.findViewById(R.id.messageEdited)

        open val viewMessageEditedDivider: View? get() = itemView.findViewById(R.id.messageEditedDivider)
    }

    /**
     * Receives the clicks wired in bindListener.
     */
    interface MessageActionsListener {

        fun onLongTap(
            position: Int,
            item: Message,
            sharedViews: SharedViewsHolder,
        )

        fun openMedia(item: Message)

        fun onLikeClicked(item: Message)

        fun onRepliesClicked(sharedView: View?, item: Message)
    }

    /**
     * Called from onBindViewHolder whenever a window's trigger item is bound, so rebinding that
     * item calls it again.
     */
    interface MessagesWindowListener {

        fun onLoadMoreUp(window: MessagesWindow)

        fun onLoadMoreDown(window: MessagesWindow)
    }

    private class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {

        /**
         * Matching by id lets a message whose contents changed be updated in place instead of
         * being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
            return areItemsSame(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
            return areContentsSame(oldItem, newItem)
        }

        private fun areItemsSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem.common.id == newItem.common.id
        }

        private fun areContentsSame(oldItem: Message, newItem: Message): Boolean {
            // Relies on Message equals, so any difference it detects rebinds the item.
            return oldItem == newItem
        }
    }
}
