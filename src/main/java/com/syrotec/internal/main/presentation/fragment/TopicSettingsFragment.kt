/*
 * Shows and edits one topic's settings: its title and image when the topic is editable, subscribe
 * and unsubscribe buttons, a notification mute switch and a report action. onCreate registers the
 * image-result observers and initialises the view model; onViewCreated then wires the title
 * watcher and buttons and observes the view model's LiveData. Topic updates redraw the screen
 * through updateTopicViews, image URI changes choose between a picked image and the topic's own
 * image, and view-state changes toggle the buttons, the confirm item and the progress bar. The
 * confirm menu item calls submitTopic, which compresses any picked image on the IO dispatcher
 * before calling updateTopic on the main thread.
 */
package com.syrotec.internal.main.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrotec.SyrotecActivity
import com.syrotec.R
import com.syrotec.internal.core.isPaidVersion
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.intent.ImageChooserObserver
import com.syrotec.internal.main.presentation.intent.PhotoCaptureObserver
import com.syrotec.internal.main.presentation.livedata.EventObserver
import com.syrotec.internal.main.presentation.util.TopicAction
import com.syrotec.internal.main.presentation.util.createEmptyTopicDrawable
import com.syrotec.internal.main.presentation.util.hasNotificationPermission
import com.syrotec.internal.main.presentation.util.hideKeyboard
import com.syrotec.internal.main.presentation.util.initDefaultActionBar
import com.syrotec.internal.main.presentation.util.openImageChooser
import com.syrotec.internal.main.presentation.util.safeNavigate
import com.syrotec.internal.main.presentation.util.tintMenuDrawables
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.util.setDebouncedOnCheckedChangeListener
import com.syrotec.internal.main.presentation.util.shakeView
import com.syrotec.internal.main.presentation.view.InputFilterRestrictNewLine
import com.syrotec.internal.main.presentation.view.ProgressViewHolder
import com.syrotec.internal.main.presentation.viewmodel.TopicSettingsViewModel
import com.syrotec.internal.main.util.ImageFileHelper
import com.syrotec.internal.main.util.resolveFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TopicSettingsFragment :
    BaseViewModelFragment<TopicSettingsViewModel>(),
    ProgressViewHolder {

    /**
     * The factory reads topicId, which lazily reads navArgs, so the arguments are first resolved
     * when onCreate touches viewModel.
     */
    override val viewModel: TopicSettingsViewModel by viewModels { TopicSettingsViewModel.Factory(topicId) }
    private val args: TopicSettingsFragmentArgs by navArgs()
    private val topicId: Long by lazy { args.topicId }
    /**
     * Lets updateTopicViews skip the switch's toggle animation only for the first topic it
     * renders.
     */
    private var firstUpdate = true

    /**
     * Null until onCreateOptionsMenu runs; renderViewState uses a safe call, so a state arriving
     * before the menu exists simply leaves the item alone.
     */
    private var confirmMenuItem: MenuItem? = null
    private lateinit var photoCaptureObserver: PhotoCaptureObserver
    private lateinit var imageChooserObserver: ImageChooserObserver

    /**
     * Both observers use the activity's result registry and post the returned URI into
     * imageUriLiveData, which the observer set up in onViewCreated then renders; postValue lets
     * the callbacks run on any thread.
     */
    private fun registerImageObservers() {
        photoCaptureObserver = PhotoCaptureObserver(requireActivity().activityResultRegistry) {
            viewModel.imageUriLiveData.postValue(it)
        }
        imageChooserObserver = ImageChooserObserver(requireActivity().activityResultRegistry) {
            viewModel.imageUriLiveData.postValue(it)
        }
        lifecycle.addObserver(photoCaptureObserver)
        lifecycle.addObserver(imageChooserObserver)
    }

    /**
     * Returns early until a topic is loaded. For example, an unsubscribed topic with a changed
     * title and no loading gives editMode true, so both buttons are hidden and confirm is shown.
     */
    private fun renderViewState(state: TopicSettingsViewModel.State) {
        val topic = viewModel.topicLiveData.value ?: return
        val editMode = state.imageChanged || state.titleChanged
        view?.findViewById<View>(R.id.buttonSubscribe)?.visibility = if (!topic.subscribed && !state.isLoading && !editMode) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.buttonUnsubscribe)?.visibility = if (topic.subscribed && !state.isLoading && !editMode) View.VISIBLE else View.GONE
        confirmMenuItem?.isVisible = !state.isLoading && editMode
        showProgress(state.isLoading)
    }

    /**
     * The 100 matches the LengthFilter in onViewCreated: length 98 leaves 2, and length 100 leaves
     * 0, which colours the last character of the formatted message with the error colour.
     * coerceAtLeast keeps the count from going negative.
     */
    private fun updateSymbolsCounter(length: Int) {
        val left = (100 - length).coerceAtLeast(0)
        val message = getString(R.string.syrotec_topic_create_symbols_counter, left)
        val spannable = SpannableString(message)
        if (left == 0) {
            val color = requireContext().attrColor(R.attr.syrotecError)
            spannable.setSpan(
                ForegroundColorSpan(color),
                spannable.length - 1, spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view?.findViewById<TextView>(R.id.textViewSymbolsCounter)?.text = spannable
    }

    /**
     * A blank or whitespace-only title clears the field and shakes it instead of saving. Otherwise
     * the context is captured on the main thread before the coroutine starts; loading is flagged
     * with postValue because that runs on IO. The picked URI is resolved to a file and compressed,
     * giving null when no image was picked, and updateTopic is then called back on Main.
     */
    private fun submitTopic() {
        val editText = view?.findViewById<EditText>(R.id.editTextTopicTitle) ?: return
        val title = editText.text.trim().toString()
        if (title.isBlank()) {
            editText.setText("")
            editText.shakeView()
        } else {
            editText.hideKeyboard()

            val context = requireContext()
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.loadingInProgressLiveData.postValue(true)
                val file = viewModel.imageUriLiveData.value
                    ?.resolveFile(context)?.let {
                        ImageFileHelper.compress(it)
                    }
                withContext(Dispatchers.Main) {
                    viewModel.updateTopic(title, file)
                }
            }
        }
    }

    /**
     * Cancels any pending load first, so an older request cannot overwrite the new image. A null
     * URI shows the empty placeholder and hides the overlay.
     */
    private fun showImage(uri: Uri?) {
        val imageView = view?.findViewById<ImageView>(R.id.imageViewTopic) ?: return
        imageLoader.cancelLoad(imageView)
        if (uri != null) {
            imageLoader.load(imageView, uri)
        }
        view?.findViewById<ImageView>(R.id.imageViewTopicEmpty)?.visibility = if (uri == null) View.VISIBLE else View.GONE
        view?.findViewById<ImageView>(R.id.imageViewOverlay)?.visibility = if (uri == null) View.GONE else View.VISIBLE
    }

    /**
     * Three cases: a URL is loaded; no URL on a non-editable topic draws a generated drawable from
     * the title; no URL on an editable topic shows the placeholder view instead. The overlay
     * appears only for an editable topic that has a URL.
     */
    private fun showTopicImage(topic: Topic) {
        val imageView = view?.findViewById<ImageView>(R.id.imageViewTopic) ?: return
        imageLoader.cancelLoad(imageView)
        if (topic.imageUrl != null) {
            imageLoader.load(imageView, topic.imageUrl)
        } else if (!topic.editable) {
            imageView.setImageDrawable(createEmptyTopicDrawable(requireContext(), topic.title))
        }
        view?.findViewById<ImageView>(R.id.imageViewTopicEmpty)?.visibility = if (topic.imageUrl == null && topic.editable) View.VISIBLE else View.GONE
        view?.findViewById<ImageView>(R.id.imageViewOverlay)?.visibility = if (topic.imageUrl == null || !topic.editable) View.GONE else View.VISIBLE
    }

    private fun updateTopicViews(topic: Topic) {
        val root = view ?: return

        val titleEditText = root.findViewById<EditText>(R.id.editTextTopicTitle)
        // The user's in-progress title from topicTitleLiveData wins over the stored one, so
        // redrawing after a topic update does not discard edits.
        val title = viewModel.topicTitleLiveData.value ?: topic.title
        // setText fires the TextWatcher, which posts the title again and moves the cursor, so it
        // is only done when the text really differs.
        if (titleEditText.text.toString() != title) {
            titleEditText.setText(title, TextView.BufferType.EDITABLE)
        }
        titleEditText.isEnabled = topic.editable

        root.findViewById<View>(R.id.topicSettingReport).visibility = if (!topic.userIsOwner && !topic.reported) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.dividerDashed).visibility = if (topic.editable) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.textViewSymbolsCounter).visibility = if (topic.editable) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.textViewTitleHint).visibility = if (topic.editable) View.VISIBLE else View.GONE

        root.findViewById<View>(R.id.notificationsContainer).visibility =
            if (isNotificationsAllowed() && topic.subscribed) View.VISIBLE else View.GONE

        val notificationSwitch = root.findViewById<CompoundButton>(R.id.topicSettingNotificationsSwitch)
        // The listener is detached while the state is set, so the programmatic change below does
        // not call mute or unmute; it is reattached afterwards.
        notificationSwitch.setOnCheckedChangeListener(null)
        // Checked means not muted.
        if (notificationSwitch.isChecked != !topic.muted) {
            notificationSwitch.isChecked = !topic.muted
        }
        if (firstUpdate) {
            firstUpdate = false
            notificationSwitch.jumpDrawablesToCurrentState()
        }
        notificationSwitch.setDebouncedOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.unmute()
            } else {
                viewModel.mute()
            }
        }

        // A URI picked but not yet submitted takes precedence over the topic's stored image.
        viewModel.imageUriLiveData.value?.let {
            showImage(it)
        } ?: showTopicImage(topic)

        if (topic.editable) {
            val imageContainer = root.findViewById<View>(R.id.imageContainer)
            imageContainer.setDebouncedClickListener {
                showImageChooser()
            }
        }

        // Collapses the label to zero height in the non-paid version instead of changing its
        // visibility.
        root.findViewById<View>(R.id.textViewSettingsLabel).layoutParams.height = if (isPaidVersion) ViewGroup.LayoutParams.WRAP_CONTENT else 0

        // For owners the settings container follows the subscription; for other users its
        // visibility is not changed here.
        if (topic.userIsOwner) {
            root.findViewById<View>(R.id.settingsContainer).visibility =
                if (!topic.subscribed) View.GONE else View.VISIBLE
        }
    }

    /**
     * The first argument tells the chooser whether an image is already picked. The camera option
     * navigates to the capture screen, whose result comes back through observeSavedImageResult.
     * The gallery option uses the registered observer, and the third option clears the picked URI,
     * so the image observer falls back to the topic image.
     */
    private fun showImageChooser() {
        openImageChooser(
            viewModel.imageUriLiveData.value != null,
            {
                findNavController().safeNavigate(
                    TopicSettingsFragmentDirections.actionTopicSettingsToCaptureImage()
                )
            },
            {
                imageChooserObserver.chooseImage()
            },
            {
                viewModel.imageUriLiveData.postValue(null)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)

        // Done in onCreate, before any view exists, so the result observers are already attached
        // to the fragment lifecycle when images come back.
        registerImageObservers()

        viewModel.init()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears existing items so only the confirm item is shown; it starts hidden until
        // renderViewState detects an edit.
        menu.clear()
        inflater.inflate(R.menu.syrotec_menu_confirm, menu)
        tintMenuDrawables(menu, R.id.action_confirm)
        confirmMenuItem = menu.findItem(R.id.action_confirm).apply {
            isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.syrotec_fragment_topic_settings, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_confirm) {
            submitTopic()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDefaultActionBar(getString(R.string.syrotec_topic_settings_title))

        val topicTitleEditText = view.findViewById<EditText>(R.id.editTextTopicTitle)
        // Filters are appended, which keeps any existing ones; the 100 limit pairs with the
        // symbols counter.
        topicTitleEditText.filters += InputFilter.LengthFilter(100)
        topicTitleEditText.filters += InputFilterRestrictNewLine()
        topicTitleEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke feeds both the view model's title and the counter.
                viewModel.topicTitleLiveData.postValue(s.toString())
                updateSymbolsCounter(s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Sets the counter for the current text, because the watcher only fires on later changes.
        updateSymbolsCounter(topicTitleEditText.text.length)

        view.findViewById<View>(R.id.topicSettingReport).setDebouncedClickListener {
            viewModel.report()
        }

        view.findViewById<View>(R.id.buttonSubscribe).setDebouncedClickListener {
            viewModel.subscribe()
            hasNotificationPermission(requireContext())
        }

        view.findViewById<View>(R.id.buttonUnsubscribe).setDebouncedClickListener {
            viewModel.unsubscribe()
        }

        // These observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        viewModel.topicLiveData.observe(viewLifecycleOwner) { topic ->
            updateTopicViews(topic)
        }

        viewModel.imageUriLiveData.observe(viewLifecycleOwner) { uri ->
            val topic = viewModel.topicLiveData.value
            // Clearing the picked image falls back to the topic image; if no topic has loaded yet,
            // showImage(null) shows the placeholder.
            if (uri == null && topic != null) {
                showTopicImage(topic)
            } else {
                showImage(uri)
            }
        }

        viewModel.viewStateLiveData.observe(viewLifecycleOwner) { state ->
            renderViewState(state)
        }

        viewModel.topicActionLiveData.observe(
            viewLifecycleOwner,
            EventObserver { action ->
                showActionMessage(action)
            }
        )

        viewModel.topicUpdateErrorLiveData.observe(
            viewLifecycleOwner,
            EventObserver { _ ->
                showMessage(R.string.syrotec_error_update_topic_no_permission)
            }
        )

        observeSavedImageResult()
    }

    /**
     * All three must be true. A missing policy, a disabled policy or a missing profile counts as
     * not allowed, and so does a profile with comment notifications muted. For example, both
     * policies enabled but settingCommentsMuted true gives false, which hides the notifications
     * container. The activity is cast to SyrotecActivity without a check.
     */
    private fun isNotificationsAllowed(): Boolean {
        val activity = activity as SyrotecActivity
        val policies = activity.policiesLiveData.value.orEmpty()
        val pushControl = policies
            .filterIsInstance<Policy.PushControl>()
            .firstOrNull()?.enabled == true
        val pushControlMessages = policies
            .filterIsInstance<Policy.PushControlMessages>()
            .firstOrNull()?.enabled == true
        val allowNotificationsForUser = activity.profileLiveData.value?.value
            ?.let { profile -> !profile.settingCommentsMuted } == true
        return pushControl && pushControlMessages && allowNotificationsForUser
    }

    /**
     * On success only a report shows a message; on failure each action type maps to its own
     * message, and any other action shows nothing.
     */
    private fun showActionMessage(action: TopicAction) {
        if (action.success) {
            when (action) {
                is TopicAction.TopicReportAction -> showMessage(R.string.syrotec_action_report_success)
                else -> {}
            }
        } else {
            when (action) {
                is TopicAction.TopicMuteAction -> showMessage(R.string.syrotec_error_subscribe_already_muted)
                is TopicAction.TopicReportAction -> showMessage(R.string.syrotec_topic_list_action_report_success)
                is TopicAction.TopicSubscribeAction -> showMessage(R.string.syrotec_error_subscribe_already_subscribed)
                is TopicAction.TopicUnmuteAction -> showMessage(R.string.syrotec_error_subscribe_already_unmuted)
                is TopicAction.TopicUnsubscribeAction -> showMessage(R.string.syrotec_error_subscribe_already_unsubscribed)
                else -> {}
            }
        }
    }

    override fun showProgress(visible: Boolean) {
        view?.findViewById<View>(R.id.progressBar)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The capture screen returns its URI through this back-stack entry's saved state. The key is
     * removed once read, so the same result is not delivered again when the view is recreated, and
     * null values are ignored.
     */
    private fun observeSavedImageResult() {
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Uri>("syrotec_key_uri").observe(viewLifecycleOwner) {
                if (it != null) {
                    handle.remove<Uri>("syrotec_key_uri")
                    viewModel.imageUriLiveData.postValue(it)
                }
            }
        }
    }
}
