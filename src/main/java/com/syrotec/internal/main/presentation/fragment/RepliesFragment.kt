/*
 * Shows a message's replies in one RecyclerView whose ConcatAdapter puts the parent message header
 * before the reply windows, all fed by RepliesViewModel's LiveData. RepliesObserver submits each
 * new list of windows to the adapter and, once it is applied, scrolls to a pending target reply
 * and restarts the postponed shared-element enter transition. A target reply comes from the
 * arguments or from onReplyCreated; it waits in scrollTargetReplyId until scrollToReply finds it,
 * and a hand drag drops it. Long taps open a PopupMenu built by showActions, whose items go to the
 * view model or to the parent fragment. The parent is reached through optional casts and also gets
 * contextual-mode, media and edit callbacks.
 */
package com.syrotec.internal.main.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrotec.R
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.main.presentation.adapter.ContextualInteractionListener
import com.syrotec.internal.main.presentation.adapter.MediaInteractionListener
import com.syrotec.internal.main.presentation.adapter.message.ParentMessageHeaderAdapter
import com.syrotec.internal.main.presentation.adapter.reply.RepliesAdapter
import com.syrotec.internal.main.presentation.adapter.reply.RepliesListViewHolder
import com.syrotec.internal.main.presentation.adapter.reply.ReplyInteractionListener
import com.syrotec.internal.main.presentation.adapter.reply.visibleItemsCount
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.intent.ImageSaverToGalleryObserver
import com.syrotec.internal.main.presentation.livedata.ListStateDefaultObserver
import com.syrotec.internal.main.presentation.livedata.ListViewLiveData
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.copyToClipboard
import com.syrotec.internal.main.presentation.util.hideKeyboard
import com.syrotec.internal.main.presentation.util.smoothScrollToPosition
import com.syrotec.internal.main.presentation.view.ListPlaceholderView
import com.syrotec.internal.main.presentation.view.SharedViewsHolder
import com.syrotec.internal.main.presentation.view.TransitionsHolder
import com.syrotec.internal.main.presentation.view.debounce.SimpleDebouncer
import com.syrotec.internal.main.presentation.view.setupForMessages
import com.syrotec.internal.main.presentation.viewmodel.RepliesViewModel

/**
 * The replies of one message, shown under that message, as a child of TopicFragment in place of
 * the messages list. New replies are typed in the parent's input.
 */
internal class RepliesFragment : BaseViewModelFragment<RepliesViewModel>(),
    RepliesListViewHolder,
    ContextualInteractionListener {

    /**
     * The factory reads messageId lazily, so the arguments are read on first use of viewModel,
     * which is in onCreate, after createInstance has set them.
     */
    override val viewModel: RepliesViewModel by viewModels { RepliesViewModel.Factory(messageId) }

    /**
     * getLong gives 0 for a missing key; the !! throws only when the fragment has no arguments at
     * all.
     */
    private val messageId: Long by lazy { arguments?.getLong(ARG_MESSAGE_ID)!! }

    private val argReplyId: Long by lazy { arguments?.getLong(ARG_REPLY_ID)!! }

    /**
     * Fed only by handleCommonError; postValue lets that run off the main thread, and the value
     * reaches the list state below.
     */
    private val commonErrorLiveData = MutableLiveData<CommonError>()

    /**
     * Lazy because it reads viewModel, which needs the fragment to be attached. The item count is
     * the sum of visibleItemsCount over all windows, e.g. windows showing 3 and 5 replies give 8;
     * a null list counts as 0.
     */
    private val repliesListViewStateLiveData by lazy {
        ListViewLiveData(viewModel.loadingInProgressLiveData,
                         viewModel.getRepliesRefreshInProgressLiveData(),
                         Transformations.map(viewModel.getRepliesLiveData()) { windows ->
                             windows.orEmpty().sumOf { it.visibleItemsCount }
                         },
                         commonErrorLiveData
        )
    }

    private val parentMessageAdapter = ParentMessageHeaderAdapter(ParentMessageActionsHandler(), imageLoader)
    /**
     * Stable ids let RecyclerView keep each reply row's identity across window updates.
     */
    private val repliesAdapter = RepliesAdapter(RepliesWindowLoader(), ReplyActionsHandler(), imageLoader).apply { setHasStableIds(true) }

    /**
     * These getters look up the parent on every call; when the parent does not implement the
     * interface the result is null and the call is skipped.
     */
    private val contextualListener: ContextualInteractionListener? get() = parentFragment as? ContextualInteractionListener
    private val mediaListener: MediaInteractionListener? get() = parentFragment as? MediaInteractionListener
    private val replyListener: ReplyInteractionListener? get() = parentFragment as? ReplyInteractionListener

    // used to scroll to and highlight a target reply
    private var scrollTargetReplyId: Long? = null
    /**
     * True only when the arguments name a reply, and only until the first highlight attempt in
     * scrollToReply clears it, so later scrolls do not flash a row.
     */
    private var shouldHighlightTarget: Boolean = false

    /**
     * Set in onCreate; showActions uses it for the download item.
     */
    private lateinit var saveToGalleryObserver: ImageSaverToGalleryObserver

    /**
     * Besides the base handling, the error goes into the list state so the placeholder can show
     * it.
     */
    override fun handleCommonError(error: CommonError) {
        super.handleCommonError(error)
        commonErrorLiveData.postValue(error)
    }

    override fun onContextualModeActivated(sharedViews: SharedViewsHolder) {
        // Keeps ancestors from taking the touch stream while the action menu is up.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.requestDisallowInterceptTouchEvent(true)
        contextualListener?.onContextualModeActivated(sharedViews)
    }

    override fun onContextualModeDeactivated() {
        contextualListener?.onContextualModeDeactivated()
        // Undoes the suppressLayout(true) from ReplyActionsHandler.onLongTap, so list updates lay
        // out again once the menu is gone.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.suppressLayout(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The message's bubble is the shared element TopicFragment adds when opening the replies.
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.syrotec_default_transition)
        // A message that disappears (deleted) closes the replies through the parent's back handling.
        viewModel.init { activity?.onBackPressed() }
        // 0 means no reply to scroll to, as createInstance documents.
        if (argReplyId != 0L) {
            scrollTargetReplyId = argReplyId
            shouldHighlightTarget = true
        }
        // Built in onCreate, so it exists and follows the fragment's lifecycle before any menu can
        // call saveToGallery.
        saveToGalleryObserver = ImageSaverToGalleryObserver(requireActivity().activityResultRegistry)
        lifecycle.addObserver(saveToGalleryObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.syrotec_fragment_replies, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started again in RepliesObserver once the first replies are laid out.
        postponeEnterTransition()
        setupRecyclerView(view.findViewById(R.id.recyclerView))
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        setupSwipeRefresh(swipeRefreshLayout)

        // Each change of the parent message rebinds the header row.
        viewModel.getMessageLiveData().observe(viewLifecycleOwner) { message ->
            parentMessageAdapter.parentMessage = message
        }
        viewModel.getRepliesLiveData().observe(viewLifecycleOwner, RepliesObserver())
        // Only the end of a refresh is applied here; the spinner itself is started by the user's
        // swipe.
        viewModel.getRepliesRefreshInProgressLiveData().observe(viewLifecycleOwner) { refreshing ->
            if (!refreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
        // The parent message stays on top of the list, so the placeholder shows progress and
        // errors only.
        val listPlaceholderView = view.findViewById<ListPlaceholderView>(R.id.listPlaceholderView)
        listPlaceholderView.setupForMessages(MessageFilterType.DEFAULT)
        repliesListViewStateLiveData.observe(viewLifecycleOwner, ListStateDefaultObserver(listPlaceholderView, null, listPlaceholderView))
    }

    override fun onReplyCreated(createdReplyId: Long) {
        // If the reply is not loaded yet, RepliesObserver scrolls to it once it arrives.
        scrollTargetReplyId = createdReplyId
        // Clearing the target on success keeps a later list update from scrolling to the same
        // reply again.
        if (scrollToReply(createdReplyId)) {
            scrollTargetReplyId = null
        }
    }

    /**
     * Returns false when the reply is not in the adapter or there is no view.
     */
    override fun scrollToReply(replyId: Long): Boolean {
        // -1 means the reply is not in any loaded window.
        val replyPosition = repliesAdapter.findReplyPosition(replyId)
        log("syrotec-ui", "scrollToReply id $replyId and position $replyPosition")
        if (replyPosition == -1) return false
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return false
        // The parent message row comes first.
        val targetPosition = replyPosition + parentMessageAdapter.itemCount
        recyclerView.scrollToPosition(targetPosition)
        if (shouldHighlightTarget) {
            // The row is laid out only after the scroll, so look it up before the next draw.
            OneShotPreDrawListener.add(recyclerView) {
                val itemView = recyclerView.findViewHolderForAdapterPosition(targetPosition)?.itemView
                if (itemView != null && shouldHighlightTarget) {
                    val background = itemView.background
                    if (background != null) {
                        // The pressed state makes the row's background show its pressed look;
                        // after 400 ms the empty state set restores it.
                        background.state = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
                        Handler(Looper.getMainLooper()).postDelayed({ background.state = IntArray(0) }, 400L)
                    }
                }
                // Cleared whether or not the row was found, so the highlight is tried once only.
                shouldHighlightTarget = false
            }
        }
        return true
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.adapter = ConcatAdapter(parentMessageAdapter, repliesAdapter)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.addOnScrollListener(RepliesScrollListener())

        // Navigation transitions
        (parentFragment as? TransitionsHolder)?.setupForRecyclerViewTransitions(recyclerView, repliesAdapter.transitionTracker)
    }

    private fun setupSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(requireContext().attrColor(androidx.appcompat.R.attr.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            // The spinner is turned off by the refresh-in-progress observer in onViewCreated, not
            // here.
            viewModel.refresh()
        }
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(requireContext().attrColor(R.attr.syrotecBackgroundColorVariant))
    }

    private fun showActions(
        sharedViewsHolder: SharedViewsHolder,
        incoming: Boolean,
        reported: Boolean,
        authorReported: Boolean,
        imageUrl: String?,
        text: String?,
        editable: Boolean,
        onAction: (Int) -> Unit
    ) {
        val context = sharedViewsHolder.context
        // Without an anchor view the menu anchors to the bubble.
        val anchorView = sharedViewsHolder.anchorView ?: sharedViewsHolder.bubbleView
        val actions = PopupMenu(context, anchorView, 0,
            androidx.appcompat.R.attr.actionOverflowMenuStyle, 0)
        actions.inflate(R.menu.syrotec_menu_message_actions)

        // The replies are already open, so there is nothing to comment here.
        actions.menu.findItem(R.id.action_comment).isVisible = false
        // Report is offered only for other people's items that are not reported yet; report user
        // follows the same rule on the author.
        actions.menu.findItem(R.id.action_report).isVisible = incoming && !reported
        actions.menu.findItem(R.id.action_report_user).isVisible = incoming && !authorReported
        actions.menu.findItem(R.id.action_download_image).isVisible = imageUrl != null
        actions.menu.findItem(R.id.action_copy).isVisible = !text.isNullOrBlank()
        actions.menu.findItem(R.id.action_edit).isVisible = editable
        actions.menu.findItem(R.id.action_delete).isVisible = editable

        // The delete item's title is tinted with the theme's error color.
        val deleteTitle = SpannableString(getString(R.string.syrotec_message_action_delete))
        deleteTitle.setSpan(ForegroundColorSpan(context.attrColor(R.attr.syrotecError)), 0, deleteTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        actions.menu.findItem(R.id.action_delete).title = deleteTitle

        // Download is handled here because it needs the gallery observer; every other item id goes
        // to the caller's onAction. Returning true marks the click as consumed.
        actions.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_download_image && imageUrl != null) {
                saveToGalleryObserver.saveToGallery(requireContext(), Uri.parse(imageUrl))
            } else {
                onAction(it.itemId)
            }
            return@setOnMenuItemClickListener true
        }
        // Runs on every dismissal, whether after a click or a tap outside, so contextual mode
        // always ends with the menu.
        actions.setOnDismissListener {
            onContextualModeDeactivated()
        }
        // Contextual mode starts before the menu shows, and the dismiss listener above ends it.
        onContextualModeActivated(sharedViewsHolder)
        actions.show()
    }

    private fun showReportResult(status: Boolean) {
        // Only a true status shows a message; false shows nothing.
        if (status) {
            showMessage(R.string.syrotec_action_report_success)
        }
    }

    private fun showParentMessageActions(message: Message, sharedViewsHolder: SharedViewsHolder) {
        showActions(
            sharedViewsHolder,
            incoming = message.common.incoming,
            reported = message.common.reported,
            // The message's author is reported, and the message edited or deleted, from the
            // messages list.
            authorReported = true,
            imageUrl = (message as? Message.ImageWithTextMessage)?.imageUrl,
            text = message.getTextContent(),
            editable = false
        ) { itemId ->
            when (itemId) {
                // Only report and copy are handled for the parent message; the other visible items
                // are hidden above.
                R.id.action_report -> viewModel.reportMessage(message) { showReportResult(it) }
                R.id.action_copy -> {
                    message.copyToClipboard(sharedViewsHolder.context)
                    showMessage(R.string.syrotec_action_copy_success)
                }
            }
        }
    }

    private fun showReplyActions(reply: Reply, sharedViewsHolder: SharedViewsHolder) {
        showActions(
            sharedViewsHolder,
            incoming = reply.common.incoming,
            reported = reply.common.reported,
            authorReported = reply.common.author.reported,
            imageUrl = (reply as? Reply.ImageWithTextReply)?.imageUrl,
            text = reply.textContent,
            editable = reply.isEditableContent
        ) { itemId ->
            when (itemId) {
                R.id.action_report -> viewModel.reportReply(reply) { showReportResult(it) }
                // Reports the reply's author.
                R.id.action_report_user -> viewModel.reportUser(reply) { showReportResult(it) }
                R.id.action_copy -> {
                    reply.copyToClipboard(sharedViewsHolder.context)
                    showMessage(R.string.syrotec_action_copy_success)
                }
                // Editing happens in the parent's input, so the parent gets the reply.
                R.id.action_edit -> replyListener?.onReplyEdit(reply)
                R.id.action_delete -> viewModel.deleteReply(reply)
            }
        }
    }

    /**
     * The adapter calls these with the window at the edge the user reached, and the view model
     * fetches more replies in that direction.
     */
    inner class RepliesWindowLoader : RepliesAdapter.RepliesWindowListener {
        override fun onLoadMoreUp(window: RepliesWindow) {
            viewModel.fetchRepliesUp(window)
        }

        override fun onLoadMoreDown(window: RepliesWindow) {
            viewModel.fetchRepliesDown(window)
        }
    }

    inner class ParentMessageActionsHandler : ParentMessageHeaderAdapter.MessageActionsListener {
        /**
         * One debouncer covers both long taps and media opens, so a second tap of either kind
         * within 1000 ms is dropped.
         */
        private val debouncer = SimpleDebouncer(1000L)

        override fun onLongTap(position: Int, item: Message, sharedViews: SharedViewsHolder) {
            if (debouncer.debounce()) return
            showParentMessageActions(item, sharedViews)
        }

        override fun openMedia(item: Message) {
            if (debouncer.debounce()) return
            // Only image messages open media; other types are ignored.
            if (item is Message.ImageWithTextMessage) {
                mediaListener?.openMedia(item.common.id, item.imageUrl)
            }
        }
    }

    inner class ReplyActionsHandler : RepliesAdapter.ReplyActionsListener {
        private val debouncer = SimpleDebouncer(1000L)

        /**
         * Layout stays suppressed until the menu is dismissed, so incoming updates cannot move the
         * row under the menu; onContextualModeDeactivated lifts it.
         */
        override fun onLongTap(position: Int, item: Reply, sharedViews: SharedViewsHolder) {
            if (debouncer.debounce()) return
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
                recyclerView.requestDisallowInterceptTouchEvent(true)
                recyclerView.suppressLayout(true)
                // The menu shows only after the smooth scroll to the item ends.
                recyclerView.smoothScrollToPosition(position + parentMessageAdapter.itemCount) {
                    showReplyActions(item, sharedViews)
                }
            }
        }

        override fun openMedia(item: Reply) {
            if (debouncer.debounce()) return
            if (item is Reply.ImageWithTextReply) {
                mediaListener?.openMedia(item.common.id, item.imageUrl)
            }
        }
    }

    inner class RepliesObserver : Observer<List<RepliesWindow>?> {
        override fun onChanged(windows: List<RepliesWindow>?) {
            log("syrotec-ui", "onReplies changed. Windows: $windows")
            // The callback runs once the adapter has applied the windows, so positions are current
            // there.
            repliesAdapter.submitRepliesWindows(windows.orEmpty()) {
                // A target that is still missing stays set, so the next update tries again.
                scrollTargetReplyId?.let { target ->
                    if (scrollToReply(target)) scrollTargetReplyId = null
                }
                // Start postponed enter transition before the next draw
                val parent = view?.parent
                // Without a view parent the postponed transition is not started here.
                if (parent is ViewGroup) {
                    OneShotPreDrawListener.add(parent) {
                        startPostponedEnterTransition()
                    }
                }
            }
        }
    }

    inner class RepliesScrollListener : RecyclerView.OnScrollListener() {
        /**
         * True only while the user's finger moves the list; settling after a fling sets it false.
         */
        var isDragging = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
            if (isDragging) {
                // the user scrolls by hand, so drop the scroll target
                scrollTargetReplyId = null
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // hide keyboard if present
            if (isDragging && dy < 0) {
                // The input belongs to the parent, so its view is used to hide the keyboard.
                parentFragment?.view?.let { it.hideKeyboard() }
            }
        }
    }

    companion object {
        private const val ARG_MESSAGE_ID = "arg_message_id"
        private const val ARG_REPLY_ID = "arg_reply_id"

        /**
         * A reply id of 0 means no reply to scroll to.
         */
        fun createInstance(messageId: Long, replyId: Long): RepliesFragment = RepliesFragment().apply {
            // Both ids are stored as longs, which is how messageId and argReplyId read them back.
            arguments = bundleOf(
                ARG_MESSAGE_ID to messageId,
                ARG_REPLY_ID to replyId,
            )
        }
    }
}
