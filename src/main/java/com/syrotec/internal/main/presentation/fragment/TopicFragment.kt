/*
 * Shows one topic with a collapsing header (image, title, author, date, subscribe buttons and
 * three filter chips), a child message list, a replies screen for a selected message, an
 * attachment-send screen and a zoomable full-screen media preview that animates out of the list.
 * The topic LiveData from TopicViewModel drives bindTopic and fills filterLiveData with a starting
 * filter when it is empty. Each value of filterLiveData replaces the message list fragment.
 * selectedMessageLiveData switches between topic mode and replies mode, which changes the title,
 * the settings menu item and whether the input creates a message or a reply. restoreFilterState
 * runs before filter observation starts. When an imageUrl argument is present, observation starts
 * later from onTopicImageReady. The global currentTopicId is set in onViewCreated and onResume and
 * reset to 0 in onPause and onStop.
 */
package com.syrotec.internal.main.presentation.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.animation.ViewPositionAnimator
import com.alexvasilkov.gestures.transition.GestureTransitions
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator
import com.alexvasilkov.gestures.transition.tracker.FromTracker
import com.alexvasilkov.gestures.views.GestureImageView
import com.syrotec.R
import com.syrotec.internal.core.currentTopicId
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.isPaidVersion
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.topic.GetTopicError
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.presentation.adapter.ContextualInteractionListener
import com.syrotec.internal.main.presentation.adapter.MediaInteractionListener
import com.syrotec.internal.main.presentation.adapter.message.MessageInteractionListener
import com.syrotec.internal.main.presentation.adapter.message.MessageSendListener
import com.syrotec.internal.main.presentation.adapter.message.MessagesListViewHolder
import com.syrotec.internal.main.presentation.adapter.reply.RepliesListViewHolder
import com.syrotec.internal.main.presentation.adapter.reply.ReplyInteractionListener
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.intent.ImageChooserObserver
import com.syrotec.internal.main.presentation.intent.ImageSaverToGalleryObserver
import com.syrotec.internal.main.presentation.intent.PhotoCaptureObserver
import com.syrotec.internal.main.presentation.livedata.EventObserver
import com.syrotec.internal.main.presentation.util.analyticsEvent
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.windowWidth
import com.syrotec.internal.main.presentation.util.hideKeyboard
import com.syrotec.internal.main.presentation.util.initDefaultActionBar
import com.syrotec.internal.main.presentation.util.isNotificationPermissionGranted
import com.syrotec.internal.main.presentation.util.openImageChooser
import com.syrotec.internal.main.presentation.util.safeNavigate
import com.syrotec.internal.main.presentation.util.ScreenMode
import com.syrotec.internal.main.presentation.util.SendAction
import com.syrotec.internal.main.presentation.util.setExpandedForce
import com.syrotec.internal.main.presentation.util.setSharedDebouncedClickListener
import com.syrotec.internal.main.presentation.util.showAlertDialog
import com.syrotec.internal.main.presentation.util.tinted
import com.syrotec.internal.main.presentation.util.toast
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder
import com.syrotec.internal.main.presentation.view.CopyView
import com.syrotec.internal.main.presentation.view.EdgeToEdgeBottomSheetDialog
import com.syrotec.internal.main.presentation.view.MessageInputView
import com.syrotec.internal.main.presentation.view.ProgressViewHolder
import com.syrotec.internal.main.presentation.view.SharedViewsHolder
import com.syrotec.internal.main.presentation.view.ToolbarHolder
import com.syrotec.internal.main.presentation.view.TopicKeyboardInsetsAnimationCallback
import com.syrotec.internal.main.presentation.view.TransitionsHolder
import com.syrotec.internal.main.presentation.view.appbar.AlphaUpdaterOffsetObserver
import com.syrotec.internal.main.presentation.view.appbar.CollapsingToolbarHolder
import com.syrotec.internal.main.presentation.view.appbar.TopicAppBarOffsetListener
import com.syrotec.internal.main.presentation.view.appbar.TopicToolbarTitleOffsetObserver
import com.syrotec.internal.main.presentation.viewmodel.TopicViewModel
import com.syrotec.internal.main.util.formatTime
import com.syrotec.internal.main.util.isQ
import com.google.android.material.appbar.AppBarLayout

/**
 * Acts as the listener for list, reply, media and input callbacks from its child fragments and
 * views. The ToolbarHolder, CollapsingToolbarHolder and TransitionsHolder implementations let
 * children reach the header and the shared media preview.
 */
internal class TopicFragment : BaseViewModelFragment<TopicViewModel>(),
    ContextualInteractionListener,
    MessageInteractionListener,
    ReplyInteractionListener,
    ProgressViewHolder,
    ToolbarHolder,
    CollapsingToolbarHolder,
    MessageSendListener,
    MediaInteractionListener,
    TransitionsHolder {

    companion object {}

    /**
     * The factory is keyed by topicId, which reads the navigation arguments lazily, so the
     * ViewModel must not be created before the arguments are attached.
     */
    override val viewModel: TopicViewModel by viewModels { TopicViewModel.Factory(topicId) }

    override val screenMode = ScreenMode.TRANSPARENT

    /**
     * Set in setupCollapsingToolbar for each view. Until then
     * collapsingToolbarExpandedHeightLiveData returns null.
     */
    private var appBarOffsetListener: TopicAppBarOffsetListener? = null
    /**
     * Captured when the menu is inflated. updateOptionsMenuVisibility shows it only while no
     * message is selected.
     */
    private var topicSettingsItem: MenuItem? = null
    /**
     * Created anew in each onCreateView. showAttachmentSend disables it, and a back press that
     * pops a MediaPreviewFragment enables it again.
     */
    private var keyboardInsetsCallback: TopicKeyboardInsetsAnimationCallback? = null
    /**
     * Created by setupForRecyclerViewTransitions. While it is not leaving, a back press exits it
     * before anything else is popped.
     */
    private var viewsTransitionAnimator: ViewsTransitionAnimator<Long>? = null
    /**
     * URL of the last image passed to openMedia. The save-to-gallery menu item returns false while
     * it is null.
     */
    private var pendingImageUrl: String? = null

    /**
     * These three observers are assigned in onCreate through registerActivityResultObservers.
     * Touching them earlier throws because they are lateinit.
     */
    private lateinit var photoCaptureObserver: PhotoCaptureObserver
    lateinit var imageChooserObserver: ImageChooserObserver
    private lateinit var saveToGalleryObserver: ImageSaverToGalleryObserver

    /**
     * Kept so that a granted camera permission (request 1000) can dismiss the chooser sheet before
     * it navigates to the capture screen.
     */
    private var imageChooserDialog: EdgeToEdgeBottomSheetDialog? = null
    /**
     * Dismissed in onDestroyView so the dialog does not outlive the view it was shown over.
     */
    private var errorDialog: AlertDialog? = null

    private val navArgs by navArgs<TopicFragmentArgs>()

    /**
     * Each navigation argument is read once, on first access, and cached.
     */
    private val topicIdLazy = lazy { navArgs.topicId }
    private val messageIdLazy = lazy { navArgs.messageId }
    private val replyIdLazy = lazy { navArgs.replyId }
    private val filterNewLazy = lazy { navArgs.filterNew }
    private val imageUrlLazy = lazy { navArgs.imageUrl }

    private val topicId: Long
        get() = topicIdLazy.value

    private val messageId: Long
        get() = messageIdLazy.value

    private val replyId: Long
        get() = replyIdLazy.value

    private val imageUrl: String?
        get() = imageUrlLazy.value

    /**
     * Starts empty. restoreFilterState can fill it with NEW, or TopicObserver fills it with NEW or
     * DEFAULT. Each value observed after observeFilterSelection rebuilds the message list.
     */
    private val filterLiveData = MutableLiveData<MessageFilterType>()
    /**
     * Holds a message only while its replies are open. During that time the input sends replies,
     * the title shows the reply count and the settings item is hidden.
     */
    private val selectedMessageLiveData = MutableLiveData<Message?>(null)

    private val insetsApplier = InsetsApplier()

    /**
     * A single instance is kept, so onStop removes the same listener object that onStart added.
     */
    private val destinationListenerLazy = lazy { DestinationListener() }
    private val destinationListener: DestinationListener
        get() = destinationListenerLazy.value

    /**
     * Only a stored NEW value is restored. Any other stored value leaves filterLiveData empty, so
     * TopicObserver later picks the default from the navigation argument. The value is set
     * immediately, so TopicObserver already sees it.
     */
    private fun restoreFilterState() {
        val sharedPreferences = activity?.getSharedPreferences("syrotec_shared_preferences", Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            val lastFilterType = viewModel.getTopicLastFilterType(sharedPreferences, topicId)
            // The stored value is a string, so it is compared against the enum's toString form.
            if (lastFilterType == MessageFilterType.NEW.toString()) {
                filterLiveData.value = MessageFilterType.NEW
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // The activity-result observers are built once per fragment instance, before the view
        // exists.
        registerActivityResultObservers()

        // The callback is tied to this fragment's lifecycle, so it is only active while the
        // fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback())

        viewModel.init()

        val sharedPreferences = activity?.getSharedPreferences("syrotec_shared_preferences", Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            // On every creation, 0 is written under scroll_target_message_id in the same
            // preferences file the filter uses.
            sharedPreferences.edit { putLong("scroll_target_message_id", 0L) }
        }
    }

    override fun showProgress(visible: Boolean) {
        // Does nothing when the view is gone, because the safe calls stop at a null view.
        view?.findViewById<View>(R.id.progressBar)?.isVisible = visible
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.syrotec_fragment_topic, container, false)

        val keyboardAnimationLayout = view.findViewById<View>(R.id.keyboardAnimationLayout)
        // The callback receives the layout it animates plus the ids of the list and the app bar
        // that it looks up inside that layout.
        keyboardInsetsCallback = TopicKeyboardInsetsAnimationCallback(
            keyboardAnimationLayout,
            R.id.recyclerView,
            R.id.appBar
        )

        // Clearing the remembered bottom inset forces the next applyInsets to write the bottom
        // margin onto this freshly inflated view.
        insetsApplier.resetBottomInset()

        return view
    }

    override fun applyWindowInsets(
        container: View,
        insets: WindowInsetsCompat,
        initialParams: List<ViewLayoutParamsHolder>
    ) {
        insetsApplier.applyInsets(container, insets, initialParams)
    }

    /**
     * Back handling runs in this order: close an open media transition, then pop a replies or
     * media preview child, and otherwise hand the press to the activity.
     */
    internal inner class BackPressCallback : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            val transitionAnimator = viewsTransitionAnimator

            // By default animator should be closed first
            if (transitionAnimator != null && !transitionAnimator.isLeaving) {
                transitionAnimator.exit(true)
                return
            }

            // The last child fragment is the one added most recently, so it decides which screen
            // the back press closes.
            val fragment = childFragmentManager.fragments.lastOrNull()

            if (fragment is RepliesFragment) {
                childFragmentManager.popBackStack()
                // Clearing the selection lets MessageObserver restore the topic title and menu,
                // and it switches the input back to creating messages.
                selectedMessageLiveData.postValue(null)
            } else if (fragment is MediaPreviewFragment) {
                childFragmentManager.popBackStack()
                keyboardInsetsCallback?.isEnabled = true
            } else {
                // The callback disables itself before forwarding. Otherwise the activity's
                // dispatcher would call this same callback again and loop.
                isEnabled = false
                activity?.onBackPressed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val width = requireActivity().windowWidth
        // The header is 16:9 of the window width. For example, a width of 1080 gives 1080 * 9 / 16
        // = 607 with integer division.
        val height = width * 9 / 16

        view.findViewById<View>(R.id.containerTopicImage).minimumHeight = height
        view.findViewById<View>(R.id.topicImageEmptyOverlay).minimumHeight = height

        initDefaultActionBar(null, com.google.android.material.R.attr.colorOnPrimary)
        setupCollapsingToolbar(view, height)

        ViewCompat.setWindowInsetsAnimationCallback(
            view.findViewById(R.id.keyboardAnimationLayout),
            keyboardInsetsCallback
        )

        view.findViewById<View>(R.id.buttonSubscribe).setSharedDebouncedClickListener {
            // Subscribing is requested in every case. The paid version also calls showAlertDialog
            // when notification permission is missing.
            viewModel.subscribe()
            if (isPaidVersion) {
                if (!isNotificationPermissionGranted()) {
                    showAlertDialog()
                }
            }
        }
        view.findViewById<View>(R.id.buttonUnsubscribe).setSharedDebouncedClickListener {
            viewModel.unsubscribe()
        }

        // Tapping the chip that is already selected resets the filter to DEFAULT. See
        // onFilterSelected.
        view.findViewById<View>(R.id.filterMy).setOnClickListener { onFilterSelected(MessageFilterType.MY) }
        view.findViewById<View>(R.id.filterTop).setOnClickListener { onFilterSelected(MessageFilterType.TOP) }
        view.findViewById<View>(R.id.filterNew).setOnClickListener { onFilterSelected(MessageFilterType.NEW) }

        view.findViewById<MessageInputView>(R.id.messageInputView).listener = InputListener()

        viewModel.getTopicLiveData().observe(viewLifecycleOwner, TopicObserver())
        viewModel.getTopicErrorLiveData().observe(viewLifecycleOwner, EventObserver(::handleTopicError))
        selectedMessageLiveData.observe(viewLifecycleOwner, MessageObserver())

        viewModel.loadingInProgressLiveData.observe(viewLifecycleOwner, DelayedLoadingObserver(this))

        setupMediaPreview(view)

        viewModel.getSendActionLiveData().observe(viewLifecycleOwner, EventObserver(::handleSendAction))

        // Both branches restore the stored filter. Without an imageUrl, the list is built now.
        // With one, the enter transition waits for the topic binding, and the list waits for
        // onTopicImageReady.
        if (imageUrl == null) {
            restoreFilterState()
            observeFilterSelection()
        } else {
            restoreFilterState()
            postponeEnterTransition()
        }

        // The global current topic is set here and again in onResume. onPause and onStop
        // reset it to 0.
        currentTopicId = topicId
        Log.e("CURRENT TOPIC", currentTopicId.toString())
    }

    fun navigateBack() {
        // A new callback instance is used here, so when the else branch sets isEnabled to false it
        // affects only this temporary instance, not the one registered in onCreate.
        BackPressCallback().handleOnBackPressed()
    }

    override fun onStart() {
        super.onStart()
        findNavController().addOnDestinationChangedListener(destinationListener)
    }

    override fun onStop() {
        super.onStop()
        findNavController().removeOnDestinationChangedListener(destinationListener)
        // Pausing or stopping marks that no topic is current. onResume sets the id again.
        currentTopicId = 0
    }

    override fun onResume() {
        super.onResume()
        currentTopicId = topicId
    }

    override fun onDestroyView() {
        errorDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden only when the fragment is being removed, not on every pause.
        if (isRemoving) view?.hideKeyboard()
        currentTopicId = 0
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.syrotec_menu_topic, menu)
        topicSettingsItem = menu.findItem(R.id.action_topic_settings)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The settings item's visibility is recomputed each time the menu is prepared, so it
        // follows the current selection.
        updateOptionsMenuVisibility()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_topic_settings -> {
                val navController = findNavController()
                val currentDestination = navController.currentDestination
                // Navigation happens only while the topic screen is the current destination, which
                // keeps a repeated tap from navigating twice. The item still counts as handled
                // when navigation is skipped.
                if (currentDestination != null && currentDestination.id == R.id.topicScreen) {
                    val action = TopicFragmentDirections.actionTopicToTopicSettings(topicId)
                    navController.safeNavigate(action)
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onContextualModeActivated(sharedViews: SharedViewsHolder) {
        // CopyView is shown and given the shared views while contextual mode is active, and is
        // hidden and cleared when that mode ends.
        val copyView = view?.findViewById<CopyView>(R.id.copy) ?: return
        copyView.isVisible = true
        copyView.sharedViews = sharedViews
    }

    override fun onContextualModeDeactivated() {
        val copyView = view?.findViewById<CopyView>(R.id.copy) ?: return
        copyView.isVisible = false
        copyView.sharedViews = null
    }

    override fun onRepliesClicked(sharedView: View?, message: Message, replyId: Long) {
        openReplies(sharedView, message, replyId)
        // postValue delivers the selection later on the main thread, so MessageObserver runs after
        // the replies transaction has been committed.
        selectedMessageLiveData.postValue(message)
    }

    private fun openReplies(sharedView: View?, message: Message, replyId: Long) {
        val fragment = RepliesFragment.createInstance(message.common.id, replyId)

        val fragmentManager = childFragmentManager
        fragmentManager.commit(allowStateLoss = true) {
            // Reordering is allowed and the shared view is named after the message id string,
            // which is the same name passed to addSharedElement.
            setReorderingAllowed(true)

            if (sharedView != null) {
                ViewCompat.setTransitionName(sharedView, message.common.id.toString())
                addSharedElement(sharedView, message.common.id.toString())
            }

            replace(R.id.fragmentContainerView, fragment)
            // This back-stack entry is what BackPressCallback pops when the last child is a
            // RepliesFragment.
            addToBackStack("back_stack_replies")
        }
    }

    private fun setupCollapsingToolbar(container: View, appBarContentHeight: Int) {
        // A single offset listener feeds five observers: one for the collapsing title and four
        // alpha observers for the meta info, the filters and both subscribe buttons.
        // appBarContentHeight is the 16:9 header height.
        val listener = TopicAppBarOffsetListener(requireContext(), appBarContentHeight)

        listener.offsetPercentageLiveData.observe(
            viewLifecycleOwner,
            TopicToolbarTitleOffsetObserver(container.findViewById(R.id.textViewCollapsingTitle))
        )
        listener.offsetPercentageLiveData.observe(
            viewLifecycleOwner,
            AlphaUpdaterOffsetObserver(container.findViewById(R.id.containerCollapsingMetaInfo))
        )
        listener.offsetPercentageLiveData.observe(
            viewLifecycleOwner,
            AlphaUpdaterOffsetObserver(container.findViewById(R.id.containerCollapsingFilters))
        )
        listener.offsetPercentageLiveData.observe(
            viewLifecycleOwner,
            AlphaUpdaterOffsetObserver(container.findViewById(R.id.buttonSubscribe))
        )
        listener.offsetPercentageLiveData.observe(
            viewLifecycleOwner,
            AlphaUpdaterOffsetObserver(container.findViewById(R.id.buttonUnsubscribe))
        )

        container.findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(listener)
        appBarOffsetListener = listener
    }

    /**
     * The observers are registered on the activity's result registry once, in onCreate. They are
     * bound to this fragment's lifecycle.
     */
    private fun registerActivityResultObservers() {
        // Both the camera and the chooser route a returned URI to showAttachmentSend. A null URI,
        // such as a cancelled pick, is ignored.
        photoCaptureObserver = PhotoCaptureObserver(
            requireActivity().activityResultRegistry
        ) { uri ->
            if (uri != null) showAttachmentSend(uri.toString())
        }

        imageChooserObserver = ImageChooserObserver(
            requireActivity().activityResultRegistry
        ) { uri ->
            if (uri != null) showAttachmentSend(uri.toString())
        }

        saveToGalleryObserver = ImageSaverToGalleryObserver(
            requireActivity().activityResultRegistry
        )

        lifecycle.addObserver(photoCaptureObserver)
        lifecycle.addObserver(imageChooserObserver)
        lifecycle.addObserver(saveToGalleryObserver)
    }

    /**
     * The navigation argument decides the starting filter only when nothing stored and nothing
     * already selected.
     */
    private fun isNewFilterDefault(): Boolean = filterNewLazy.value

    private inner class InputListener : MessageInputView.Listener {

        override fun onMessageSend(content: String) {
            // Blank input is dropped. Otherwise the text becomes a reply to the selected message,
            // or a new topic message when nothing is selected.
            if (content.isBlank()) return

            val selectedMessage = selectedMessageLiveData.value

            if (selectedMessage != null) {
                viewModel.createReply(selectedMessage.common.id, content)
            } else {
                viewModel.createMessage(content)
            }
        }

        override fun onMessageEditConfirm(message: Message, newContent: String) {
            if (newContent.isNotBlank()) viewModel.editMessage(message, newContent)
        }

        override fun scrollToMessage(message: Message) {
            findMessagesListFragment()?.scrollToMessage(message.common.id)
        }

        override fun onReplyEditConfirm(reply: Reply, newContent: String) {
            if (newContent.isNotBlank()) viewModel.editReply(reply, newContent)
        }

        override fun scrollToReply(reply: Reply) {
            findRepliesListFragment()?.scrollToReply(reply.common.id)
        }

        override fun onAttachClicked() {
            // The first callback navigates to the capture screen and the second launches the
            // gallery chooser. The returned sheet is stored so the permission result can dismiss
            // it.
            imageChooserDialog = openImageChooser(
                false,
                { findNavController().safeNavigate(TopicFragmentDirections.actionTopicToCaptureImage()) },
                { imageChooserObserver.chooseImage() },
                {}
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Permission requested before opening the image capture screen
            1000 -> {
                // An empty grantResults array, as happens when the request is interrupted, is
                // treated as not granted, because firstOrNull returns null.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    imageChooserDialog?.dismiss()
                    findNavController().safeNavigate(TopicFragmentDirections.actionTopicToCaptureImage())
                }
            }
        }
    }

    override fun onMessageCreated(messageId: Long) {
        // If NEW is already active, the current list is asked to handle the new id. Otherwise the
        // filter switches to NEW, which rebuilds the list, and the header is forced open.
        if (filterLiveData.value == MessageFilterType.NEW) {
            findMessagesListFragment()?.onMessageCreated(messageId)
        } else {
            filterLiveData.postValue(MessageFilterType.NEW)
            view?.findViewById<AppBarLayout>(R.id.appBar)?.setExpandedForce(true)
        }
        clearInputState()
    }

    override fun onMessageDeleted(messageId: Long) {
        val inputView = view?.findViewById<MessageInputView>(R.id.messageInputView)
        val state = inputView?.stateMutableLiveData?.value

        // Input is reset only when the item being edited is the deleted one. Both the
        // message-editing id and the reply-editing id are compared with messageId.
        if (state is MessageInputView.InputViewState.MessageEditing && state.message.common.id == messageId ||
            state is MessageInputView.InputViewState.ReplyEditing && state.reply.common.id == messageId
        ) {
            clearInputState()
            view?.hideKeyboard()
        }
    }

    override fun onMessageEdit(message: Message) {
        // Posting an editing state puts the message into the input. The true flag is passed
        // through to MessageEditing.
        view?.findViewById<MessageInputView>(R.id.messageInputView)?.stateMutableLiveData
            ?.postValue(MessageInputView.InputViewState.MessageEditing(message, true))
    }

    override fun onReplyCreated(replyId: Long) {
        findRepliesListFragment()?.onReplyCreated(replyId)
        clearInputState()
    }

    override fun onReplyEdit(reply: Reply) {
        view?.findViewById<MessageInputView>(R.id.messageInputView)?.stateMutableLiveData
            ?.postValue(MessageInputView.InputViewState.ReplyEditing(reply, true))
    }

    /**
     * The typed text is read before the input is reset, so the attachment screen receives it as
     * its caption. The selected message id is null in topic mode.
     */
    fun showAttachmentSend(imageUri: String) {
        val inputView = view?.findViewById<MessageInputView>(R.id.messageInputView) ?: return
        inputView.hideKeyboard()

        val message = inputView.inputTextLiveData.value
        inputView.stateMutableLiveData.postValue(MessageInputView.InputViewState.Default(true))

        val fragment = AttachmentSendFragment.createInstance(
            topicId,
            selectedMessageLiveData.value?.common?.id,
            imageUri,
            message
        )

        childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.sendAttachmentFragmentContainerView, fragment)
            // Keyboard inset animation stays off while the attachment screen is in front.
            addToBackStack("back_stack_media_preview")
        }

        keyboardInsetsCallback?.isEnabled = false
    }

    override fun updateTitle(title: String) {
        view?.findViewById<TextView>(R.id.textViewCollapsingTitle)?.text = title
    }

    private fun clearInputState() {
        view?.findViewById<MessageInputView>(R.id.messageInputView)?.stateMutableLiveData
            ?.postValue(MessageInputView.InputViewState.Default(true))
    }

    private fun bindTopic(topic: Topic) {
        val view = view ?: return

        val selectedMessage = selectedMessageLiveData.value
        // In replies mode the title shows the selected message's reply count instead of the topic
        // title, for example "3 replies" through the plurals resource.
        if (selectedMessage != null) {
            updateTitle(
                view.resources.getQuantityString(
                    R.plurals.syrotec_message_replies_count,
                    selectedMessage.common.repliesCount,
                    selectedMessage.common.repliesCount
                )
            )
        } else {
            updateTitle(topic.title)
        }

        // Exactly one of the two subscribe buttons is visible, chosen by topic.subscribed.
        view.findViewById<View>(R.id.buttonSubscribe).isVisible = !topic.subscribed
        view.findViewById<View>(R.id.buttonUnsubscribe).isVisible = topic.subscribed

        val containerTopicImage = view.findViewById<FrameLayout>(R.id.containerTopicImage)
        view.findViewById<TextView>(R.id.textViewCollapsingAuthor).text = topic.author.userName
        view.findViewById<TextView>(R.id.textViewCollapsingDate).text =
            formatTime(requireContext(), topic.createdAt)

        containerTopicImage.isVisible = topic.imageUrl != null
        view.findViewById<View>(R.id.topicImageEmptyOverlay).isVisible = topic.imageUrl == null

        // With an image, the header container gets the topic id as its transition name and waits
        // for the load before starting the transition. Without one, the header is filled with
        // colorPrimary and the transition starts at once.
        if (topic.imageUrl != null) {
            ViewCompat.setTransitionName(containerTopicImage, topic.id.toString())

            imageLoader.load(view.findViewById(R.id.imageViewTopic), topic.imageUrl) {
                onTopicImageReady()
            }
        } else {
            view.findViewById<View>(R.id.collapsingToolbar)
                .setBackgroundColor(requireContext().attrColor(androidx.appcompat.R.attr.colorPrimary))

            // Start postponed enter transition as we know there is no image here
            startPostponedEnterTransition()
        }
    }

    /**
     * The dark overlay is added only once, while the foreground is still null, and fades from 0 to
     * 1 over the transition duration. If the filter is not observed yet, the message list is built
     * after that same delay.
     */
    private fun onTopicImageReady() {
        view?.findViewById<FrameLayout>(R.id.containerTopicImageOverlay)?.let { container ->
            if (container.foreground == null) {
                container.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.syrotec_overlay))
                container.alpha = 0f
                container.animate()
                    .alpha(1f)
                    .setDuration(requireContext().resources.getInteger(R.integer.syrotec_transition_duration).toLong())
                    .start()
            }

            if (!filterLiveData.hasActiveObservers()) {
                val duration = requireContext().resources
                    .getInteger(R.integer.syrotec_transition_duration)
                    .toLong()
                container.postDelayed({ observeFilterSelection() }, duration)
            }
        }

        startPostponedEnterTransition()
    }

    private fun observeFilterSelection() {
        if (view == null) return
        // This check keeps a second observer from being added when both onViewCreated and
        // onTopicImageReady reach here. When an observer becomes active it receives the current
        // value, so a restored filter builds the list right away.
        if (filterLiveData.hasActiveObservers()) return

        filterLiveData.observe(viewLifecycleOwner) { filterType ->
            updateFilterViews()
            showMessagesFragment(filterType)
        }
    }

    private fun handleTopicError(error: GetTopicError) {
        // LogoutNeeded goes to the shared handler, and NoNetwork offers a retry dialog. Any other
        // common error, or a missing topic, shows a toast and leaves the screen.
        when (error) {
            is GetTopicError.Common -> {
                when (error.commonError) {
                    CommonError.LogoutNeeded -> handleCommonError(error.commonError)
                    is CommonError.NoNetwork -> showErrorDialog(R.string.syrotec_error_no_network)
                    else -> {
                        toast(R.string.syrotec_error_general)
                        findNavController().popBackStack()
                    }
                }
            }

            GetTopicError.TopicNotExists -> {
                toast(R.string.syrotec_error_topic_does_not_exist)
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Both finders look at the same container. The cast decides which interface is reached, and
     * the result is null when the current child does not implement it.
     */
    private fun findMessagesListFragment() =
        childFragmentManager.findFragmentById(R.id.fragmentContainerView) as? MessagesListViewHolder

    private fun findRepliesListFragment() =
        childFragmentManager.findFragmentById(R.id.fragmentContainerView) as? RepliesListViewHolder

    private fun updateOptionsMenuVisibility() {
        topicSettingsItem?.isVisible = selectedMessageLiveData.value == null
    }

    private fun updateFilterViews() {
        val view = view ?: return
        // Nothing is styled until a filter value exists. Each of the three chips is then styled as
        // selected only if its type equals the current value.
        val filterType = filterLiveData.value ?: return

        applyFilterStyles(
            filterContainer = view.findViewById(R.id.filterMy),
            filterText = view.findViewById(R.id.filterMyTextView),
            filterIcon = view.findViewById(R.id.filterMyImageView),
            isSelected = filterType == MessageFilterType.MY,
            iconRes = R.drawable.syrotec_ic_comment
        )

        applyFilterStyles(
            filterContainer = view.findViewById(R.id.filterTop),
            filterText = view.findViewById(R.id.filterTopTextView),
            filterIcon = view.findViewById(R.id.filterTopImageView),
            isSelected = filterType == MessageFilterType.TOP,
            iconRes = R.drawable.syrotec_ic_heart
        )

        applyFilterStyles(
            filterContainer = view.findViewById(R.id.filterNew),
            filterText = view.findViewById(R.id.filterNewTextView),
            filterIcon = view.findViewById(R.id.filterNewImageView),
            isSelected = filterType == MessageFilterType.NEW,
            iconRes = R.drawable.syrotec_ic_new,
        )
    }

    private fun applyFilterStyles(
        filterContainer: ViewGroup,
        filterText: TextView,
        filterIcon: ImageView,
        isSelected: Boolean,
        iconRes: Int,
    ) {
        val ctx = filterContainer.context
        // A selected chip uses colorPrimary for its text and icon tint together with the selected
        // background. An unselected chip uses the white text color and the plain background.
        val primaryColor = if (isSelected) {
            ctx.attrColor(androidx.appcompat.R.attr.colorPrimary)
        } else {
            ContextCompat.getColor(ctx, R.color.syrotec_text_white_primary)
        }
        val backgroundRes = if (isSelected) {
            R.drawable.syrotec_background_filter_selected
        } else {
            R.drawable.syrotec_background_filter
        }

        filterText.setTextColor(primaryColor)
        filterContainer.setBackgroundResource(backgroundRes)
        filterIcon.setImageDrawable(ContextCompat.getDrawable(ctx, iconRes)?.tinted(primaryColor))
    }

    private fun onFilterSelected(newFilterType: MessageFilterType) {
        // Because changes go through postValue, the value read here is still the old one until the
        // posted update runs. Analytics are sent only for a new selection, not for a reset to
        // DEFAULT.
        if (filterLiveData.value == newFilterType) {
            filterLiveData.postValue(MessageFilterType.DEFAULT)
            saveFilterPreference(filterType = MessageFilterType.DEFAULT)
        } else {
            analyticsEvent(AnalyticsEvent.FilterSetEvent(topicId, newFilterType))
            filterLiveData.postValue(newFilterType)
            saveFilterPreference(filterType = newFilterType)
        }
    }

    private fun saveFilterPreference(filterType: MessageFilterType) {
        val sharedPreferences = activity?.getSharedPreferences("syrotec_shared_preferences", Context.MODE_PRIVATE)

        // The filter is saved through the ViewModel under this topic's id. Nothing is saved when
        // the fragment has no activity.
        if (sharedPreferences != null) {
            Log.e("FILTER", "PREFS IS NOT NULL")
            viewModel.setTopicLastFilterType(sharedPreferences, topicId, filterType)
        }
    }

    private fun showMessagesFragment(filterType: MessageFilterType) {
        log("syrotec-ui", "replaceMessagesFragment $filterType")

        // A new list fragment is created for each filter. It carries the message and reply ids
        // from the navigation arguments and is placed without a back-stack entry, so it replaces
        // whatever occupies the container.
        val fragment = TopicMessagesFragment.createInstance(
            topicId = topicId,
            argMessageId = messageId,
            argReplyId = replyId,
            filterType = filterType,
            isFromPause = isFromPause
        )

        childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.fragmentContainerView, fragment)
        }
    }

    private fun showErrorDialog(@StringRes message: Int) {
        context?.let {
            errorDialog = AlertDialog.Builder(it)
                .setTitle(R.string.syrotec_error_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.syrotec_common_retry) { dialog, _ -> run { viewModel.init(); dialog.dismiss() } }
                .setOnCancelListener { findNavController().popBackStack() }
                .show()
        }
    }

    private fun setupMediaPreview(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.mediaPreviewToolbar)

        toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.syrotec_ic_close)
        // The close icon goes through the activity's back dispatch, so BackPressCallback exits the
        // media transition first.
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        toolbar.inflateMenu(R.menu.syrotec_menu_attachments_preview)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_save_to_gallery -> {
                    val url = pendingImageUrl ?: return@setOnMenuItemClickListener false
                    saveToGalleryObserver.saveToGallery(requireContext(), Uri.parse(url))
                    true
                }

                else -> false
            }
        }

        val imageView = view.findViewById<GestureImageView>(R.id.imageView)
        // The preview allows pan and zoom up to 10x, disables rotation, and fits the image inside
        // the view, centered.
        imageView.controller.settings
            .setMaxZoom(10f)
            .setDoubleTapZoom(-1f)
            .setPanEnabled(true)
            .setZoomEnabled(true)
            .setDoubleTapEnabled(true)
            .setRotationEnabled(false)
            .setRestrictRotation(false)
            .setOverscrollDistance(0f, 0f)
            .setOverzoomFactor(10f)
            .setFillViewport(true)
            .setFitMethod(Settings.Fit.INSIDE)
            .setGravity(Gravity.CENTER)
    }

    private inner class TopicObserver : Observer<Topic> {
        /**
         * On every topic emission the header is rebound and the input is shown. If no filter is
         * set, NEW or DEFAULT is posted. Because it is posted, the updateFilterViews call below
         * still sees null on the first emission, and the chips are styled when the filter observer
         * fires.
         */
        override fun onChanged(topic: Topic) {
            bindTopic(topic)
            view?.findViewById<View>(R.id.messageInputView)?.isVisible = true
            updateOptionsMenuVisibility()

            if (filterLiveData.value == null) {
                filterLiveData.postValue(
                    if (isNewFilterDefault()) MessageFilterType.NEW
                    else MessageFilterType.DEFAULT
                )
            }

            updateFilterViews()
        }
    }

    private inner class MessageObserver : Observer<Message?> {
        /**
         * Selecting a message collapses the header and shows its reply count. Clearing the
         * selection restores the topic title, or an empty title before any topic arrives. In both
         * cases the input is reset.
         */
        override fun onChanged(message: Message?) {
            if (message != null) {
                updateTitleFromMessage(message)
            } else {
                updateTitleFromTopic()
            }
            clearInputState()
        }

        private fun updateTitleFromMessage(message: Message) {
            updateOptionsMenuVisibility()
            updateTitle(
                resources.getQuantityString(
                    R.plurals.syrotec_message_replies_count,
                    message.common.repliesCount,
                    message.common.repliesCount
                )
            )
            view?.findViewById<AppBarLayout>(R.id.appBar)?.setExpandedForce(false)
        }

        private fun updateTitleFromTopic() {
            updateOptionsMenuVisibility()
            updateTitle(viewModel.getTopicLiveData().value?.title ?: "")
        }
    }

    /**
     * Children read the expanded header height from here. It is null before setupCollapsingToolbar
     * has run.
     */
    override val collapsingToolbarExpandedHeightLiveData: LiveData<Int>?
        get() = appBarOffsetListener?.expandSizeLiveData

    override fun setupForRecyclerViewTransitions(recyclerView: RecyclerView, fromTracker: FromTracker<Long>) {
        val imageView = view?.findViewById<GestureImageView>(R.id.imageView) ?: return

        // The transition runs from list items, tracked by Long id, into the full-screen
        // GestureImageView. The position listener drives the preview background.
        viewsTransitionAnimator = GestureTransitions.from(recyclerView, fromTracker).into(imageView)

        viewsTransitionAnimator?.addPositionUpdateListener(PositionListener(imageView.context))
    }

    override fun openMedia(id: Long, url: String) {
        val view = view ?: return

        // The URL is kept for save-to-gallery. Any earlier load on the image view is cancelled,
        // and the enter animation starts from the item with this id once the new image has loaded.
        pendingImageUrl = url

        val imageView = view.findViewById<GestureImageView>(R.id.imageView)
        imageLoader.cancelLoad(imageView)

        imageLoader.load(imageView, url) {
            val animator = viewsTransitionAnimator
            animator?.enter(id, true)
        }
    }

    private inner class PositionListener(context: Context) : ViewPositionAnimator.PositionUpdateListener {

        private val backgroundColor = ContextCompat.getColor(context, R.color.syrotec_dark)
        private val interpolator = DecelerateInterpolator()

        /**
         * Position runs from 0 (in the list) to 1 (full screen). The background alpha follows the
         * decelerated position: for example, 0.5 becomes 1 - (1 - 0.5)^2 = 0.75, which gives an
         * alpha of 0xFF * 0.75 = 191.
         */
        override fun onPositionUpdate(position: Float, isLeaving: Boolean) {
            val container = view?.findViewById<View>(R.id.mediaContainer) ?: return

            // The media container is hidden while the animator is at its start position
            container.isInvisible = (position == 0f)

            val progress = interpolator.getInterpolation(position)
            container.setBackgroundColor(ColorUtils.setAlphaComponent(backgroundColor, (0xFF * progress).toInt()))
        }
    }

    internal inner class DestinationListener : NavController.OnDestinationChangedListener {

        /**
         * Remembers the previous destination so only the change from topic settings back to the
         * topic screen is detected.
         */
        private var previousDestination: NavDestination? = null

        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // Set up the action bar again when returning from the topic settings screen
            if (previousDestination?.id == R.id.topicSettingsScreen && destination.id == R.id.topicScreen) {
                initDefaultActionBar(null, com.google.android.material.R.attr.colorOnPrimary)
            }
            previousDestination = destination
        }
    }

    internal inner class InsetsApplier {

        private var lastBottomInset: Int? = null

        /**
         * Top margins are always computed from the initial margins plus the status bar inset, so
         * repeated inset passes do not add up. If any of the three holders is missing, nothing is
         * applied. The keyboard height is passed to the inset callback before the Q check.
         */
        fun applyInsets(view: View, insets: WindowInsetsCompat, initialParams: List<ViewLayoutParamsHolder>) {
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val statusBarTopInset = systemBarsInsets.top

            val toolbarHolder = initialParams.find { it.viewId == R.id.toolbar } ?: return
            val mediaToolbarHolder = initialParams.find { it.viewId == R.id.mediaPreviewToolbar } ?: return
            val containerCollapsingCollapsingMetaInfo = initialParams.find { it.viewId == R.id.containerCollapsingMetaInfo } ?: return

            (view.findViewById<Toolbar>(R.id.toolbar).layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                toolbarHolder.margins.top + statusBarTopInset

            (view.findViewById<Toolbar>(R.id.mediaPreviewToolbar).layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                mediaToolbarHolder.margins.top + statusBarTopInset

            (view.findViewById<View>(R.id.containerCollapsingMetaInfo).layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                containerCollapsingCollapsingMetaInfo.margins.top + statusBarTopInset

            keyboardInsetsCallback?.targetKeyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            // Bottom insets are applied only on Q+ devices.
            if (!isQ()) return

            val systemBarsBottomInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val systemBarsInsetsBottom = systemBarsBottomInsets.bottom

            val sendMessageContainerHolder = initialParams.find { it.viewId == R.id.messageInputView } ?: return
            // The bottom margin is the input view's initial bottom margin plus the navigation bar
            // inset, applied to keyboardAnimationLayout. For example, 8 + 48 = 56 px. It is
            // rewritten only on the first pass after a reset or when the bar inset changes.
            val newBottomInset = sendMessageContainerHolder.margins.bottom + systemBarsInsetsBottom

            if (lastBottomInset == null || systemBarsInsetsBottom != lastBottomInset) {
                val keyboardAnimationLayout = view.findViewById<View>(R.id.keyboardAnimationLayout)
                keyboardAnimationLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMargins(bottom = newBottomInset)
                }
            }
            lastBottomInset = systemBarsInsetsBottom

            keyboardInsetsCallback?.bottomMarginWithoutKeyboard = newBottomInset
        }

        fun resetBottomInset() {
            lastBottomInset = null
        }
    }

    private fun handleSendAction(sendAction: SendAction) {
        // A failed edit keeps editing mode without overwriting the typed text, and a failed send
        // keeps the text. A successful send requires a non-null createdId, since !! throws
        // otherwise. onMessageCreated and onReplyCreated reset the input themselves before the
        // final state is posted.
        val newInputState = when (sendAction) {
            is SendAction.MessageEdited -> {
                if (sendAction.success) {
                    MessageInputView.InputViewState.Default(cleatText = true)
                } else {
                    MessageInputView.InputViewState.MessageEditing(
                        message = sendAction.message,
                        setEditingText = false
                    )
                }
            }

            is SendAction.ReplyEdited -> {
                if (sendAction.success) {
                    MessageInputView.InputViewState.Default(cleatText = true)
                } else {
                    MessageInputView.InputViewState.ReplyEditing(
                        reply = sendAction.reply,
                        setEditingText = false
                    )
                }
            }

            is SendAction.MessageSend -> {
                if (sendAction.success) {
                    onMessageCreated(sendAction.createdId!!)
                    MessageInputView.InputViewState.Default(cleatText = true)
                } else {
                    MessageInputView.InputViewState.Default(cleatText = false)
                }
            }

            is SendAction.ReplySend -> {
                if (sendAction.success) {
                    onReplyCreated(sendAction.createdId!!)
                    MessageInputView.InputViewState.Default(cleatText = true)
                } else {
                    MessageInputView.InputViewState.Default(cleatText = false)
                }
            }
        }

        view?.findViewById<MessageInputView>(R.id.messageInputView)
            ?.stateMutableLiveData?.postValue(newInputState)
    }
}
