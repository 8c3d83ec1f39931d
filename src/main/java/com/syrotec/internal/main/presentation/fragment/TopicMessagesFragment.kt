/*
 * Shows one topic's messages in a RecyclerView fed by TopicMessagesViewModel, which exposes them
 * as a list of message windows. MessagesObserver passes each windows update to MessagesAdapter,
 * then either restores the previous scroll state or scrolls to a target message. The adapter calls
 * back through MessagesWindowLoader to page more messages up or down, and through
 * MessageActionsHandler for likes, media and long taps, which open a popup of message actions. The
 * scroll position and the scroll target are written to shared preferences in onPause and
 * onMessageCreated and read back in setupRecyclerView and onCreate, so they outlive the process.
 * Many callbacks go to the parent fragment, but only when it implements the matching interface.
 */
package com.syrotec.internal.main.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrotec.R
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.main.presentation.adapter.ContextualInteractionListener
import com.syrotec.internal.main.presentation.adapter.MediaInteractionListener
import com.syrotec.internal.main.presentation.adapter.message.MessageInteractionListener
import com.syrotec.internal.main.presentation.adapter.message.MessagesAdapter
import com.syrotec.internal.main.presentation.adapter.message.MessagesListViewHolder
import com.syrotec.internal.main.presentation.adapter.message.visibleItemsCount
import com.syrotec.internal.main.presentation.adapter.message.toMessageList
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
import com.syrotec.internal.main.presentation.view.appbar.CollapsingToolbarHolder
import com.syrotec.internal.main.presentation.view.debounce.SimpleDebouncer
import com.syrotec.internal.main.presentation.view.setupForMessages
import com.syrotec.internal.main.presentation.viewmodel.TopicMessagesViewModel
import com.syrotec.internal.main.util.network.NetworkConnectivityListener

/**
 * The fragment implements these listener interfaces itself, so the adapter's actions and outside
 * callers reach one object, and most of those callbacks are relayed on to the parent fragment.
 */
internal class TopicMessagesFragment : BaseViewModelFragment<TopicMessagesViewModel>(),
    MessagesListViewHolder,
    ContextualInteractionListener,
    MessageInteractionListener, NetworkConnectivityListener {

    /**
     * The factory reads topicId and filterType from the arguments, so the view model can only be
     * built once arguments are set; onCreate first touches it through init().
     */
    override val viewModel: TopicMessagesViewModel by viewModels { TopicMessagesViewModel.Factory(topicId, filterType) }

    /**
     * Bundle.getLong returns 0 for a missing key, so the !! throws only when the fragment has no
     * arguments bundle at all.
     */
    private val topicId: Long by lazy { arguments?.getLong(ARG_TOPIC_ID)!! }

    private val argMessageId: Long by lazy { arguments?.getLong(ARG_MESSAGE_ID)!! }

    private val argReplyId: Long by lazy { arguments?.getLong(ARG_REPLY_ID)!! }

    /**
     * The cast throws if the key is absent, because a null result can't be cast to the non-null
     * MessageFilterType.
     */
    private val filterType: MessageFilterType by lazy { arguments?.getSerializable(ARG_FILTER_TYPE) as MessageFilterType }

    /**
     * Filled by handleCommonError, so the list state can show an error alongside its loading,
     * refresh and count inputs.
     */
    private val commonErrorLiveData = MutableLiveData<CommonError>()

    /**
     * Merges loading, refreshing, visible item count and errors into one list state for the
     * placeholder view. The count is the sum over windows, e.g. windows with 20 and 15 visible
     * items give 35. It is lazy because it reads viewModel.
     */
    private val messagesListViewStateLiveData by lazy {
        ListViewLiveData(viewModel.loadingInProgressLiveData,
                         viewModel.messagesRefreshInProgressLiveData,
                         Transformations.map(viewModel.messagesLiveData) { windows ->
                             windows.sumOf { it.visibleItemsCount }
                         },
                         commonErrorLiveData
        )
    }

    /**
     * Resolved on each access, so it follows the current parent and is null when that parent
     * doesn't implement the interface.
     */
    private val collapsingToolbarHolder: CollapsingToolbarHolder?
        get() = parentFragment as? CollapsingToolbarHolder

    /**
     * Built when the fragment is constructed and kept across view recreation; stable ids let
     * RecyclerView match rows by id across the notifyDataSetChanged calls below.
     */
    private val messagesAdapter = MessagesAdapter(MessagesWindowLoader(), MessageActionsHandler(), imageLoader).apply { setHasStableIds(true) }
    private val messagesObserver = MessagesObserver()

    // handle some actions generated from adapter
    private val contextualListener: ContextualInteractionListener? get() = parentFragment as? ContextualInteractionListener
    private val mediaListener: MediaInteractionListener? get() = parentFragment as? MediaInteractionListener
    private val messageListener: MessageInteractionListener? get() = parentFragment as? MessageInteractionListener
    // Used in make sure we scroll to saved pause position after recreatiion

    private var recyclerViewPosition: Int = 0

    // used to scroll to and highlight a target message
    private var scrollTargetMessageId: Long? = null
    /**
     * Set only when the target comes from the message id argument; scrollToMessage clears it after
     * one flash, so later scrolls to the same id don't highlight again.
     */
    private var shouldHighlightTarget : Boolean = false

    // message and reply ids from the arguments that are still to be handled
    private var pendingMessageId: Long = 0L
    /**
     * Both start from the arguments in onCreate and drop to 0 once handled; 0 means nothing left
     * to do.
     */
    private var pendingReplyId: Long = 0L

    /**
     * Assigned in onCreate and registered on the lifecycle there; the download-image action uses
     * it.
     */
    private lateinit var saveToGalleryObserver: ImageSaverToGalleryObserver

    /**
     * postValue rather than setValue, so this works even when the error arrives off the main
     * thread.
     */
    override fun handleCommonError(error: CommonError) {
        super.handleCommonError(error)
        commonErrorLiveData.postValue(error)
    }

    /**
     * Stops parent views from taking touch events from the list while the actions popup is open.
     */
    override fun onContextualModeActivated(sharedViews: SharedViewsHolder) {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.requestDisallowInterceptTouchEvent(true)
        contextualListener?.onContextualModeActivated(sharedViews)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onContextualModeDeactivated() {
        messagesAdapter.selectedMessageId = null
        messagesAdapter.notifyDataSetChanged()
        contextualListener?.onContextualModeDeactivated()
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.suppressLayout(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init runs before anything else reads the view model, and the pending ids are copied so
        // they can be cleared without losing the argument values.
        viewModel.init()
        pendingReplyId = argReplyId
        pendingMessageId = argMessageId
        val registry = requireActivity().activityResultRegistry
        saveToGalleryObserver = ImageSaverToGalleryObserver(registry)
        lifecycle.addObserver(saveToGalleryObserver)
        // Получение значений из объекта SharedPreferences
        val sharedPref = activity?.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        val targetIdValue = sharedPref?.getLong(TARGET_MESSAGE_ID, 0L)
        // A stored 0, or a missing key, means no target, so scrollTargetMessageId stays null and
        // the saved-state path in MessagesObserver is used.
        if (targetIdValue != null && targetIdValue != 0L) {
            scrollTargetMessageId = targetIdValue
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.syrotec_fragment_topic_messages, container, false)
    }

    /**
     * Runs after onPause, so the position written there is reset to 0 and the next
     * setupRecyclerView starts at the top; the stored target id is left untouched.
     */
    override fun onDestroy() {
        super.onDestroy()
        val sharedPref = activity?.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        if (sharedPref != null) {
            with(sharedPref.edit()) {
                putInt(RECYCLERVIEW_STATE, 0)
                apply()
            }
        }
    }

    /**
     * Makes the new message the scroll target. If the adapter doesn't hold it yet, the target
     * stays set and MessagesObserver scrolls to it once a windows update contains it. It is stored
     * so a restart resumes it, until a drag clears it.
     */
    override fun onMessageCreated(createdMessageId: Long) {
        scrollTargetMessageId = createdMessageId
        if (!scrollToMessage(createdMessageId)) {
            scrollTargetMessageId = createdMessageId
        }
        val sharedPref = activity?.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        if (sharedPref != null) {
            with(sharedPref.edit()) {
                scrollTargetMessageId?.let { putLong(TARGET_MESSAGE_ID, it) }
                apply()
            }
        }
    }

    override fun onMessageEdit(message: Message) {
        messageListener?.onMessageEdit(message)
    }

    /**
     * Stores the last first-visible position recorded by MessagesScrollListener.
     */
    override fun onPause() {
        super.onPause()
        // to restore position even if app is dead
        val sharedPref = activity?.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        if (sharedPref != null) {
            with(sharedPref.edit()) {
                putInt(RECYCLERVIEW_STATE, recyclerViewPosition)
                apply()
            }
        }
    }

    override fun onRepliesClicked(sharedView: View?, message: Message, replyId: Long) {
        messageListener?.onRepliesClicked(sharedView, message, replyId)
    }

    /**
     * Calls refresh with false, unlike the swipe-to-refresh path, which passes true.
     */
    override fun onResume() {
        super.onResume()
        if (isFromPause && isConnected()) {
            viewModel.refresh(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition waits until MessagesObserver has given the adapter its first
        // windows and the parent is about to draw.
        postponeEnterTransition()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        setupRecyclerView(recyclerView)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        setupSwipeRefresh(swipeRefreshLayout)
        // subscribe
        viewModel.messagesLiveData.observe(viewLifecycleOwner, messagesObserver)
        // Only the false edge is handled here; the layout shows its own spinner when the user
        // swipes.
        viewModel.messagesRefreshInProgressLiveData.observe(viewLifecycleOwner) { refreshing ->
            if (!refreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
        val listPlaceholderView = view.findViewById<ListPlaceholderView>(R.id.listPlaceholderView)
        listPlaceholderView.setupForMessages(filterType)
        messagesListViewStateLiveData.observe(viewLifecycleOwner, ListStateDefaultObserver(listPlaceholderView, listPlaceholderView, listPlaceholderView))
        // Bottom padding follows the parent's expanded toolbar height, e.g. 200 px expanded gives
        // 200 px padding, so the last rows can scroll clear of it.
        collapsingToolbarHolder?.collapsingToolbarExpandedHeightLiveData?.observe(viewLifecycleOwner) { expandedHeight ->
            val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
            rv.setPadding(rv.paddingLeft, rv.paddingTop, rv.paddingRight, expandedHeight)
        }
    }

    /**
     * Returns false when the id isn't in the adapter (position -1) or the view is gone, and true
     * after jumping. The flash only happens if the row is already bound.
     * findViewHolderForAdapterPosition returns null for an off-screen row until the next layout,
     * so shouldHighlightTarget then stays true for a later call.
     */
    override fun scrollToMessage(messageId: Long): Boolean {
        val targetPosition = messagesAdapter.findMessagePosition(messageId)
        log("syrotec-ui", "scrollToCreatedMessage id $messageId and position $targetPosition")
        if (targetPosition != -1) {
            val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return false
            recyclerView.scrollToPosition(targetPosition)
            val itemView = recyclerView.findViewHolderForAdapterPosition(targetPosition)?.itemView
            if (itemView != null && shouldHighlightTarget) {
                val background = itemView.background
                if (background != null) {
                    // Puts the row background into the pressed state, then an empty state 400 ms
                    // later returns it to normal.
                    background.state = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
                    Handler(Looper.getMainLooper()).postDelayed({ background.state = IntArray(0) }, 400L)
                }
                shouldHighlightTarget = false
            }
            return true
        } else {
            return false
        }
    }

    /**
     * The stored position is read after the adapter is attached. LinearLayoutManager keeps a
     * pending scroll position until its next layout, so the jump applies once items arrive.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Disable change animations
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.adapter = messagesAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        // This listener records the first visible position and the drag state that the rest of the
        // fragment reads.
        recyclerView.addOnScrollListener(MessagesScrollListener())

        // Navigation transitions
        val holder = parentFragment as? TransitionsHolder
        holder?.setupForRecyclerViewTransitions(recyclerView, messagesAdapter.transitionTracker)

        val sharedPref = activity?.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        if (sharedPref != null) {
            recyclerViewPosition = sharedPref.getInt(RECYCLERVIEW_STATE, 0)
        }
        recyclerView.scrollToPosition(recyclerViewPosition)
    }

    private fun setupSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(requireContext().attrColor(androidx.appcompat.R.attr.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh(true)
        }
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(requireContext().attrColor(R.attr.syrotecBackgroundColorVariant))
    }

    /**
     * Builds the long-tap popup for one message. It is anchored to anchorView, or to the bubble
     * when there is none.
     */
    private fun showMessageActions(message: Message, sharedViewsHolder: SharedViewsHolder) {
        val context = sharedViewsHolder.context
        val anchorView = sharedViewsHolder.anchorView ?: sharedViewsHolder.bubbleView
        val actions = PopupMenu(context, anchorView, 0,
            androidx.appcompat.R.attr.actionOverflowMenuStyle, 0)
        actions.inflate(R.menu.syrotec_menu_message_actions)

        // Report is shown only for incoming, not yet reported messages, delete only for the user's
        // own messages, download only for image messages, and copy only when there is non-blank
        // text.
        actions.menu.findItem(R.id.action_report).isVisible = message.common.incoming && !message.common.reported
        actions.menu.findItem(R.id.action_report_user).isVisible = message.common.incoming && !message.common.author.reported
        actions.menu.findItem(R.id.action_download_image).isVisible = message is Message.ImageWithTextMessage
        actions.menu.findItem(R.id.action_copy).isVisible = !message.getTextContent().isNullOrBlank()
        actions.menu.findItem(R.id.action_edit).isVisible = message.isEditableContent()
        actions.menu.findItem(R.id.action_delete).isVisible = !message.common.incoming

        val deleteTitle = SpannableString(getString(R.string.syrotec_message_action_delete))
        // The span covers the whole title, from 0 to its length, so all of it takes the error
        // colour.
        deleteTitle.setSpan(ForegroundColorSpan(context.attrColor(R.attr.syrotecError)), 0, deleteTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        actions.menu.findItem(R.id.action_delete).title = deleteTitle

        actions.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_comment -> {
                    onRepliesClicked(sharedViewsHolder.bubbleView, message, 0)
                }
                R.id.action_report -> {
                    viewModel.report(message) { status ->
                        if (status) {
                            showMessage(R.string.syrotec_action_report_success)
                        }
                    }
                }
                R.id.action_report_user -> {
                    viewModel.reportUser(message) { status ->
                        if (status) {
                            showMessage(R.string.syrotec_action_report_success)
                        }
                    }
                }
                R.id.action_copy -> {
                    message.copyToClipboard(context)
                    showMessage(R.string.syrotec_action_copy_success)
                }
                R.id.action_edit -> {
                    onMessageEdit(message)
                }
                R.id.action_delete -> {
                    // The parent is told about the deletion straight away, without waiting on any
                    // result from the view model.
                    viewModel.deleteMessage(message)
                    onMessageDeleted(message.common.id)
                }
                R.id.action_download_image -> {
                    // This cast matches the visibility rule above, which shows this item only for
                    // ImageWithTextMessage.
                    val uri = Uri.parse((message as Message.ImageWithTextMessage).imageUrl)
                    saveToGalleryObserver.saveToGallery(requireContext(), uri)
                }
                else -> {
                    // Returning false for unknown ids lets the popup pass the click on. The
                    // handled ids return true below.
                    return@setOnMenuItemClickListener false
                }
            }

            return@setOnMenuItemClickListener true
        }
        // Dismissal, by selection or by tapping outside, ends contextual mode and undoes the
        // layout freeze.
        actions.setOnDismissListener {
            onContextualModeDeactivated()
        }
        // Contextual mode starts before the popup shows, so the parent is already in that mode
        // when the menu appears.
        onContextualModeActivated(sharedViewsHolder)
        actions.show()
    }

    override fun onMessageDeleted(messageId : Long) {
        messageListener?.onMessageDeleted(messageId)
    }

    inner class MessagesWindowLoader : MessagesAdapter.MessagesWindowListener {

        /**
         * The adapter passes the window at the edge being reached, and the view model fetches
         * around it.
         */
        override fun onLoadMoreDown(window: MessagesWindow) {
            viewModel.fetchMessagesDown(window)
        }

        override fun onLoadMoreUp(window: MessagesWindow) {
            viewModel.fetchMessagesUp(window)
        }
    }

    inner class MessageActionsHandler : MessagesAdapter.MessageActionsListener {
        /**
         * onLongTap and openMedia both check this one instance, so each call counts against both
         * actions.
         */
        private val debouncer = SimpleDebouncer(1000L)
        override fun onLikeClicked(item: Message) {
            if (item.common.liked) {
                viewModel.dislikeMessage(item)
            } else {
                viewModel.likeMessage(item)
            }
        }

        /**
         * Selects the row, freezes layout and scrolls to it. The popup opens only when that scroll
         * finishes, and the full redraw then shows the selection. Layout stays suppressed until
         * onContextualModeDeactivated.
         */
        override fun onLongTap(position: Int, item: Message, sharedViews: SharedViewsHolder) {
            if (debouncer.debounce()) {
                return
            }
            messagesAdapter.selectedMessageId = item.common.id
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
                recyclerView.requestDisallowInterceptTouchEvent(true)
                recyclerView.suppressLayout(true)
                recyclerView.smoothScrollToPosition(position) {
                    showMessageActions(item, sharedViews)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }

        }

        override fun onRepliesClicked(view: View?, item: Message) {
            // A reply id of 0 is passed, as the comment action in the popup also does.
            onRepliesClicked(view, item, 0L)
        }

        override fun openMedia(item: Message) {
            if (debouncer.debounce()) {
                return
            }

            when (item) {
                is Message.ImageWithTextMessage -> {
                    // Only image messages open media; the other types are matched so the when
                    // covers each subtype listed.
                    mediaListener?.openMedia(item.common.id, item.imageUrl)
                }
                is Message.TextMessage -> {}
                is Message.UnsupportedMessage -> {}
            }
        }
    }

    inner class MessagesObserver : Observer<List<MessagesWindow>> {
        /**
         * Order matters here. The first steps read the current data and promote the pending id,
         * then save the layout state only when there is no target. After the adapter update they
         * restore that state or scroll to the target, and finally they open replies from the
         * arguments.
         */
        override fun onChanged(windows: List<MessagesWindow>) {

            val messages = windows.toMessageList()
            log("syrotec-ui", "onMessages changed ${messages.size} messages. Windows: $windows")
            val liveData = viewModel.messagesLiveData.value
            // the message id from the arguments becomes the scroll target once, when messages have loaded
            if (pendingMessageId != 0L && scrollTargetMessageId == null && messages.isNotEmpty()) {
                viewModel.getMessageById(pendingMessageId)
                scrollTargetMessageId = pendingMessageId
                shouldHighlightTarget = true
                arguments?.putLong(ARG_MESSAGE_ID, 0L)
                pendingMessageId = 0L
            }
            val targetMessageId = scrollTargetMessageId
            // The saved state is taken before the update, so restoring it afterwards keeps the
            // same rows in view.
            var savedState : Parcelable? = null
            if (targetMessageId == null) {
                val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
                val parcel = recyclerView?.layoutManager?.onSaveInstanceState()
                savedState = parcel
            }
            // The block passed here runs the scroll and transition steps for this update.
            messagesAdapter.setMessagesWindows(windows) {
                    if (savedState != null) {
                        log("syrotec-ui", "onMessages changed finished. No scroll")
                        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager?.onRestoreInstanceState(savedState)
                        // A nonzero stored position overrides the restored state, e.g. 12 read
                        // from preferences jumps the list back to row 12.
                        if (recyclerViewPosition != 0) {
                            view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(recyclerViewPosition)
                        }
                    }
                    else if (targetMessageId != null) {
                        scrollToMessage(targetMessageId)
                    }
                    // Start postponed enter transition before the next draw
                    val parent = view?.parent
                    if (parent is ViewGroup) {
                        OneShotPreDrawListener.add(parent) {
                            startPostponedEnterTransition()
                        }
                    }
                }



            // Uses argMessageId because pendingMessageId may already have been zeroed above. For
            // example, with reply id 5 for message 10, each update waits until message 10 is in
            // the data, then opens replies with argReplyId and zeroes pendingReplyId so it happens
            // only once.
            if (pendingReplyId != 0L && argMessageId != 0L) {
                if (liveData != null)
                {
                    if (viewModel.messageExists(liveData, argMessageId))
                    {
                        val message = viewModel.getLocalMessage(liveData, argMessageId)
                        onRepliesClicked(view, message, argReplyId)
                        pendingReplyId = 0L
                    }
                }
            }
        }
    }

    /**
     * Tracks finger drags and the first visible row; both feed the fragment's scroll-state
     * handling.
     */
    inner class MessagesScrollListener : RecyclerView.OnScrollListener() {
        var isDragging = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // SCROLL_STATE_DRAGGING (value is 1)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                log("syrotec-ui","OnScrollListener. State changed to SCROLL_STATE_DRAGGING. Clear scrollTargetMessageId")
                // the user scrolls by hand, so drop the scroll target, the stored one too (stored
                // only while one is held, so a drag without one writes nothing)
                if (scrollTargetMessageId != null) {
                    // The preferences entry is touched only while a target is held.
                    activity?.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)?.edit()?.remove(TARGET_MESSAGE_ID)?.apply()
                }
                scrollTargetMessageId = null
            }

            // True only while the finger drags; settling and idle reset it, so a fling doesn't
            // hide the keyboard.
            isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING

            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            // This value is what onPause stores and what MessagesObserver scrolls back to.
            recyclerViewPosition = linearLayoutManager.findFirstVisibleItemPosition()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // hide keyboard if present
            if (isDragging && dy < 0) {
                parentFragment?.view?.let { it.hideKeyboard() }
            }
        }
    }

    companion object {

        /**
         * One preferences file holds both entries: RECYCLERVIEW_STATE as an Int position and
         * TARGET_MESSAGE_ID as a Long id.
         */
        const val SHARED_PREFERENCES = "syrotec_shared_preferences"
        const val RECYCLERVIEW_STATE = "recyclerview_state"
        const val TARGET_MESSAGE_ID = "scroll_target_message_id"

        private const val ARG_TOPIC_ID = "arg_topic_id"
        private const val ARG_MESSAGE_ID = "arg_message_id"
        private const val ARG_REPLY_ID = "arg_reply_id"
        private const val ARG_FILTER_TYPE = "arg_filter_type"
        private const val ARG_IS_FROM_PAUSE = "arg_is_from_pause"

        /**
         * The only place shown that fills the argument keys the lazy properties read. Pass 0 for
         * argMessageId or argReplyId when there is nothing to jump to or open.
         */
        fun createInstance(topicId: Long, argMessageId: Long, argReplyId: Long, filterType: MessageFilterType, isFromPause: Boolean): TopicMessagesFragment = TopicMessagesFragment().apply {
            arguments = bundleOf(ARG_TOPIC_ID to topicId,
                ARG_MESSAGE_ID to argMessageId,
                ARG_REPLY_ID to argReplyId,
                ARG_FILTER_TYPE to filterType,
                ARG_IS_FROM_PAUSE to isFromPause,
            )
        }
    }

}
