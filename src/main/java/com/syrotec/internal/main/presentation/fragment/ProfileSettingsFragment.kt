/*
 * Lets the user edit their nickname and avatar, toggle like, reply and featured-topic push
 * notifications, and mute or unmute subscribed topics. The profile comes from the hosting
 * activity's profileLiveData. ProfileSettingsViewModel holds the pending avatar URI, the loading
 * flag, the topic list and the error events, and the observers set up in onViewCreated turn each
 * of these into UI updates. A save starts from the confirm menu item: saveProfile compresses any
 * chosen image on the IO dispatcher, then calls updateProfile on the main thread.
 * hasPendingChanges recomputes the confirm item's visibility after nickname edits, avatar changes
 * and loading changes, while push policies and the paid flag decide which notification sections
 * appear.
 */
package com.syrotec.internal.main.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.syrotec.SyrotecActivity
import com.syrotec.R
import com.syrotec.internal.core.isPaidVersion
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.auth.UpdateProfileError
import com.syrotec.internal.domain.util.validation.UsernameValidator
import com.syrotec.internal.main.presentation.adapter.DividerItemDecoration
import com.syrotec.internal.main.presentation.adapter.topic.TopicProfileSubscribedAdapter
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.intent.ImageChooserObserver
import com.syrotec.internal.main.presentation.intent.PhotoCaptureObserver
import com.syrotec.internal.main.presentation.livedata.EventObserver
import com.syrotec.internal.main.presentation.util.ScreenMode
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder
import com.syrotec.internal.main.presentation.util.createEmptyAvatarDrawable
import com.syrotec.internal.main.presentation.util.dpToPx
import com.syrotec.internal.main.presentation.util.hideKeyboard
import com.syrotec.internal.main.presentation.util.initDefaultActionBar
import com.syrotec.internal.main.presentation.util.isNotificationPermissionGranted
import com.syrotec.internal.main.presentation.util.openImageChooser
import com.syrotec.internal.main.presentation.util.safeNavigate
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.util.setDebouncedOnCheckedChangeListener
import com.syrotec.internal.main.presentation.util.shakeView
import com.syrotec.internal.main.presentation.util.showAlertDialog
import com.syrotec.internal.main.presentation.util.tintMenuDrawables
import com.syrotec.internal.main.presentation.view.ProgressViewHolder
import com.syrotec.internal.main.presentation.viewmodel.ProfileSettingsViewModel
import com.syrotec.internal.main.util.ImageFileHelper
import com.syrotec.internal.main.util.resolveFile
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Overrides the BaseViewModelFragment hooks applyWindowInsets and onPoliciesUpdated, and
 * implements ProgressViewHolder through showProgress.
 */
internal class ProfileSettingsFragment : BaseViewModelFragment<ProfileSettingsViewModel>(), ProgressViewHolder {
    override val viewModel: ProfileSettingsViewModel by viewModels()
    override val screenMode: ScreenMode = ScreenMode.NORMAL
    /**
     * Nickname length as it stood after the previous text-change callback. It starts at 0, so the
     * first fill of the field, such as bindProfile's setText of a stored name, takes the
     * multi-character branch of onNicknameTextChanged.
     */
    private var lastTextLength = 0

    /**
     * Built in a property initializer, so imageLoader must already be usable when the fragment is
     * constructed. Stable ids let the list keep row identity across submitList calls.
     */
    private val topicAdapter = TopicProfileSubscribedAdapter(
        listener = TopicSubscriptionListener(),
        imageLoader = imageLoader
    ).apply { 
        setHasStableIds(true) 
    }
    /**
     * A single instance is reused so the topic list is observed through one named observer.
     */
    private val topicListObserver = TopicListObserver()

    /**
     * Both pickers are assigned in onCreate by registerImagePickers; pickImage reads
     * imageChooserObserver, so it must not run before onCreate.
     */
    private lateinit var photoCaptureObserver: PhotoCaptureObserver
    private lateinit var imageChooserObserver: ImageChooserObserver

    private val usernameValidator = UsernameValidator()

    /**
     * Null until onCreateOptionsMenu runs. Every visibility update uses a safe call, so earlier
     * updates are dropped, and the menu creation recomputes visibility itself.
     */
    private var confirmMenuItem: MenuItem? = null

    /**
     * Never reports changes while a save is loading. A pending avatar URI alone counts as a
     * change. Otherwise the trimmed field text is compared with the stored username, so " bob "
     * against "bob" is no change. With no view or no profile the comparison is skipped and the
     * result is false.
     */
    private fun hasPendingChanges(): Boolean {
        viewModel.loadingInProgressLiveData.value?.let { if (it) return false }
        if (viewModel.imageUriLiveData.value != null) return true
        val newNickname = view?.let { it.findViewById<EditText?>(R.id.profileNicknameInputEditText)?.text.toString().trim() }
        val currentNickname = getProfileOptionalLiveData().value?.value?.userName
        if (newNickname != null && currentNickname != null && newNickname != currentNickname) return true
        return false
    }

    /**
     * Both results go through postValue, so the callbacks may arrive on any thread. The
     * imageUriLiveData observer then previews the image and refreshes the confirm item.
     */
    private fun registerImagePickers() {
        photoCaptureObserver = PhotoCaptureObserver(requireActivity().activityResultRegistry) { uri ->
            viewModel.imageUriLiveData.postValue(uri)
        }
        imageChooserObserver = ImageChooserObserver(requireActivity().activityResultRegistry) { uri ->
            viewModel.imageUriLiveData.postValue(uri)
        }
        lifecycle.addObserver(photoCaptureObserver)
        lifecycle.addObserver(imageChooserObserver)
    }

    private fun observeSavedImageUri() {
        val backStackEntry = findNavController().currentBackStackEntry ?: return
        val savedStateHandle = backStackEntry.savedStateHandle
        // The observer consumes a URI stored under this key in the current back-stack entry's
        // saved state; a null value is ignored.
        savedStateHandle.getLiveData<Uri>("syrotec_key_uri").observe(viewLifecycleOwner) { uri ->
            uri ?: return@observe
            // The key is removed before the URI is forwarded, so a recreated view that observes
            // again does not receive the same URI a second time.
            savedStateHandle.remove<Uri>("syrotec_key_uri")
            viewModel.imageUriLiveData.postValue(uri)
        }
    }

    /**
     * Any load still running on the avatar view is cancelled first, so a slower earlier request
     * cannot overwrite the new preview.
     */
    private fun loadAvatarUri(uri: Uri) {
        view?.findViewById<ImageView?>(R.id.profileAvatar)?.also { imageView ->
            imageLoader.cancelLoad(imageView)
            imageLoader.load(imageView, uri)
        }
    }

    /**
     * With no avatar URL, a placeholder is built from the profile id and the name with underscores
     * removed, so "john_doe" becomes "johndoe". Otherwise the URL is loaded into the view.
     */
    private fun showAvatar(profile: Profile) {
        view?.let { v ->
            val avatarView = v.findViewById<ImageView>(R.id.profileAvatar)
            val avatarUrl = profile.avatarUrl
            val avatarName = profile.userName.replace("_", "")
            if (avatarUrl.isNullOrBlank()) {
                avatarView.setImageDrawable(
                    createEmptyAvatarDrawable(
                        profile.id,
                        avatarName
                    )
                )
            } else {
                imageLoader.load(avatarView, avatarUrl)
            }
        }
    }

    /**
     * Each switch first loses its listener, so setting isChecked from the profile does not send a
     * change back to the view model. A switch shows checked only when notification permission is
     * granted and its category is not muted. It is disabled when settingNotCommentsMuted is set.
     * If the user toggles without permission, the switch is forced off and the alert dialog is
     * shown.
     */
    private fun bindNotificationSettings(profile: Profile) {
        // The adapter's flag is the inverse of settingCommentsMuted.
        topicAdapter.commentsNotificationsEnabled = !profile.settingCommentsMuted

        view?.also { v ->
            val likesSwitch = v.findViewById<CompoundButton>(R.id.profileSettingLikes)
            likesSwitch.setOnCheckedChangeListener(null)
            likesSwitch.isChecked = isNotificationPermissionGranted() && !profile.settingLikesMuted
            likesSwitch.isEnabled = !profile.settingNotCommentsMuted
            likesSwitch.setDebouncedOnCheckedChangeListener { _, isChecked ->
                if (isNotificationPermissionGranted()) {
                    viewModel.changeLikesNotifications(isChecked)
                } else {
                    likesSwitch.isChecked = false
                    showAlertDialog()
                }
            }

            val repliesSwitch = v.findViewById<CompoundButton>(R.id.profileSettingReplies)
            repliesSwitch.setOnCheckedChangeListener(null)
            repliesSwitch.isChecked = isNotificationPermissionGranted() && !profile.settingRepliesMuted
            repliesSwitch.isEnabled = !profile.settingNotCommentsMuted
            repliesSwitch.setDebouncedOnCheckedChangeListener { _, isChecked ->
                if (isNotificationPermissionGranted()) {
                    viewModel.changeRepliesNotifications(isChecked)
                } else {
                    repliesSwitch.isChecked = false
                    showAlertDialog()
                }
            }

            val topicSwitch = v.findViewById<CompoundButton>(R.id.profileSettingFeatured)
            topicSwitch.setOnCheckedChangeListener(null)
            topicSwitch.isChecked = isNotificationPermissionGranted() && !profile.settingAdminsTopicMuted
            topicSwitch.isEnabled = !profile.settingNotCommentsMuted
            topicSwitch.setDebouncedOnCheckedChangeListener { _, isChecked ->
                if (isNotificationPermissionGranted()) {
                    viewModel.changeFeaturedNotifications(isChecked)
                } else {
                    topicSwitch.isChecked = false
                    showAlertDialog()
                }
            }
        }
    }

    /**
     * Hides the keyboard. A blank trimmed nickname shakes the input layout and stops, and a
     * missing profile stops silently. The context is taken before the coroutine starts, and the
     * work runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    private fun saveProfile() {
        val view = view ?: return
        val context = view.context
        val etNickname = view.findViewById<EditText>(R.id.profileNicknameInputEditText)
        etNickname.hideKeyboard()
        val nickname = etNickname.text.toString().trim()
        if (nickname.isBlank()) {
            val inputLayout = view.findViewById<View>(R.id.profileNicknameInputLayout)
            inputLayout.shakeView()
            return
        }
        val profile = getProfileOptionalLiveData().value?.value ?: return
        
        lifecycleScope.launch(Dispatchers.IO) {
            // Loading is posted before compression, so showProgress hides the confirm item while
            // the file work runs.
            viewModel.loadingInProgressLiveData.postValue(true)
            val imageUri = viewModel.imageUriLiveData.value
            // The avatar is null when no URI is pending or the URI does not resolve to a file;
            // updateProfile then receives no new avatar.
            val avatarFile = imageUri?.let {
                imageUri.resolveFile(context)?.let { ImageFileHelper.compress(it) }
            }
            // updateProfile is called on the main dispatcher once compression has finished.
            withContext(Dispatchers.Main) {
                viewModel.updateProfile(
                    currentProfile = profile,
                    nameText = nickname,
                    newAvatar = avatarFile
                )
            }
        }
    }

    /**
     * New values are the recorded initial padding and margin plus the current inset, not the
     * view's present value, so repeated inset passes do not accumulate. For example, a 16px
     * initial top padding with a 24px status bar gives 40px. If either view's initial params are
     * missing, nothing is applied.
     */
    override fun applyWindowInsets(
        container: View,
        insets: WindowInsetsCompat,
        initialParams: List<ViewLayoutParamsHolder>
    ) {
        val containerParams = initialParams.find { it.viewId == R.id.container } ?: return
        val notificationsParams = initialParams.find { it.viewId == R.id.profileCommentNotificationsContainer } ?: return
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        
        val linearLayout = container.findViewById<View>(R.id.container)
        linearLayout.setPadding(
            linearLayout.paddingLeft,
            containerParams.paddings.top + systemBarsInsets.top,
            linearLayout.paddingRight,
            linearLayout.paddingBottom
        )
        
        val bottomLinearLayout = container.findViewById<View>(R.id.profileCommentNotificationsContainer)
        val bottomLinearLayoutLayoutParams = bottomLinearLayout.layoutParams as ViewGroup.MarginLayoutParams
        bottomLinearLayoutLayoutParams.setMargins(
            bottomLinearLayoutLayoutParams.leftMargin,
            bottomLinearLayoutLayoutParams.topMargin,
            bottomLinearLayoutLayoutParams.rightMargin,
            notificationsParams.margins.bottom + systemBarsInsets.bottom
        )
        bottomLinearLayout.layoutParams = bottomLinearLayoutLayoutParams
    }

    /**
     * The options menu is requested and the view model initialised before the pickers are
     * registered; all three run once per fragment instance, before a view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel.init()
        registerImagePickers()
    }

    /**
     * After tinting, the confirm item is stored for later updates and starts hidden unless changes
     * are already pending.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.syrotec_menu_confirm, menu)
        intArrayOf(R.id.action_confirm).also {
            tintMenuDrawables(menu, *it)
            confirmMenuItem = menu.findItem(it.first())
        }
        confirmMenuItem?.isVisible = hasPendingChanges()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.syrotec_fragment_profile, container, false)
    }

    /**
     * Confirm starts a save and consumes the event; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_confirm -> {
                saveProfile()
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each flag is true only when its policy is present and enabled. The general section needs
     * global push, the paid version and at least one of likes, replies or featured. The comment
     * section also needs the messages policy and a non-empty topic list. Dividers appear only
     * between visible rows: with likes and featured on and replies off, the likes divider shows
     * and the replies divider hides.
     */
    override fun onPoliciesUpdated(policies: List<Policy>) {
        view?.let { v ->
            val globallyEnabled = policies.find { it is Policy.PushControl } as? Policy.PushControl
            val globallyEnabledFlag = globallyEnabled?.enabled == true

            val notForAdminsMessages = policies.find { it is Policy.PushControlMessages } as? Policy.PushControlMessages
            val notForAdminsMessagesPolicyFlag = notForAdminsMessages?.enabled == true

            val notLikes = policies.find { it is Policy.PushControlLikes } as? Policy.PushControlLikes
            val notLikesPolicyFlag = notLikes?.enabled == true

            val notReplies = policies.find { it is Policy.PushControlReplies } as? Policy.PushControlReplies
            val notRepliesPolicyFlag = notReplies?.enabled == true

            val notFeatured = policies.find { it is Policy.PushControlFeaturedTopic } as? Policy.PushControlFeaturedTopic
            val notFeaturedPolicyFlag = notFeatured?.enabled == true

            // Reads the topic list as it stands now; TopicListObserver applies the same
            // comment-section rule again when topics change.
            val topics = viewModel.topicListLiveData.value

            v.findViewById<View>(R.id.profileGeneralNotificationsContainer).apply {
                isVisible = globallyEnabledFlag && isPaidVersion && (notLikesPolicyFlag || notRepliesPolicyFlag || notFeaturedPolicyFlag)
            }

            v.findViewById<View>(R.id.profileCommentNotificationsContainer).apply {
                visibility = if (globallyEnabledFlag && isPaidVersion && notForAdminsMessagesPolicyFlag && !topics.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            v.findViewById<View>(R.id.profileLikesNotificationsContainer).apply {
                isVisible = notLikesPolicyFlag
            }
            v.findViewById<View>(R.id.profileRepliesNotificationsContainer).apply {
                isVisible = notRepliesPolicyFlag
            }

            v.findViewById<View>(R.id.profileFeaturedNotificationsContainer).apply {
                isVisible = notFeaturedPolicyFlag
            }

            v.findViewById<View>(R.id.profileLikesNotificationsDivider).apply {
                isVisible = notLikesPolicyFlag && (notRepliesPolicyFlag || notFeaturedPolicyFlag)
            }

            v.findViewById<View>(R.id.profileRepliesNotificationsDivider).apply {
                isVisible = notRepliesPolicyFlag && notFeaturedPolicyFlag
            }
        }
    }

    /**
     * Wires the nickname field, avatar click and all view-model observers. Every observer is bound
     * to viewLifecycleOwner, so they are dropped with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDefaultActionBar(
            title = getString(R.string.syrotec_profile_title),
        )
        setupRecyclerView(view)

        val usernameTextInputLayout = view.findViewById<TextInputLayout>(R.id.profileNicknameInputLayout)
        view.findViewById<View>(R.id.profileAvatar).setDebouncedClickListener {
            pickImage()
        }
        
        val usernameTextInputEditText = view.findViewById<TextInputEditText>(R.id.profileNicknameInputEditText)
        // Every edit goes through onNicknameTextChanged, which may rewrite the text it was called
        // for.
        usernameTextInputEditText.doOnTextChanged { _, start, before, count ->
            onNicknameTextChanged(usernameTextInputEditText, start, before, count, usernameTextInputLayout)
        }
        usernameTextInputEditText.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            handleNicknameKey(usernameTextInputEditText, v, keyCode, event)
        }
        viewModel.loadingInProgressLiveData.observe(viewLifecycleOwner) {
            showProgress(it)
        }
        // A null wrapper or an empty value closes the screen; otherwise the profile fills the
        // avatar, nickname and switches.
        getProfileOptionalLiveData().observe(viewLifecycleOwner) { profile ->
            if (profile?.value == null) {
                findNavController().popBackStack()
                return@observe
            }
            bindProfile(profile.value!!)
        }
        viewModel.topicListLiveData.observe(viewLifecycleOwner, topicListObserver)
        viewModel.updateErrorLiveData.observe(viewLifecycleOwner, EventObserver {
            showUpdateError(it)
        })
        viewModel.updateProfileSettingErrorLiveData.observe(viewLifecycleOwner, EventObserver {
            // On a failed setting change, the switches are rebound from the stored profile, which
            // reverts the user's toggle.
            getProfileOptionalLiveData().value?.value?.also { bindNotificationSettings(it) }
        })
        // A null URI, after delete, restores the profile's own avatar. Either way, the confirm
        // item is refreshed because a pending image counts as a change.
        viewModel.imageUriLiveData.observe(viewLifecycleOwner) { uri ->
            if (uri != null) {
                loadAvatarUri(uri)
            } else {
                getProfileOptionalLiveData().value?.value?.also { showAvatar(it) }
            }
            confirmMenuItem?.isVisible = hasPendingChanges()
        }
        viewModel.muteInProgress.observe(viewLifecycleOwner) { muteInProgress ->
            view.also { v ->
                val notCommentsMuted = getProfileOptionalLiveData().value?.value?.settingNotCommentsMuted == true
                // Switches stay disabled while a mute runs and, as in bindNotificationSettings,
                // whenever settingNotCommentsMuted is set.
                v.findViewById<CompoundButton>(R.id.profileSettingLikes).isEnabled = !muteInProgress && !notCommentsMuted
                v.findViewById<CompoundButton>(R.id.profileSettingReplies).isEnabled = !muteInProgress && !notCommentsMuted
                v.findViewById<CompoundButton>(R.id.profileSettingFeatured).isEnabled = !muteInProgress && !notCommentsMuted
            }
        }
        // Attached last, after the imageUriLiveData observer, so a returned URI reaches an
        // observer that shows it.
        observeSavedImageUri()
    }

    /**
     * Has two paths, chosen by how much the text grew since lastTextLength. A multi-character
     * insert keeps only allowed characters, or drops the whole insert when the result would exceed
     * 30. A single insert drops the character if it is invalid or the text passes 30; a deletion
     * just clears the error. Afterwards, fewer than 3 characters post the short-name error and
     * disable confirm.
     */
    private fun onNicknameTextChanged(
        textInputEditText: TextInputEditText?,
        start: Int,
        before: Int,
        count: Int,
        usernameTextInputLayout: TextInputLayout,
    ) {
        val textLength = textInputEditText?.text.toString()
        val insertedSymbolPosition = start + count - 1
        val addedLength = textLength.length - lastTextLength

        // Taken when more than one character arrived in one change, such as a paste. The inserted
        // run is assumed to start at start and be count long.
        if (addedLength > 1 && addedLength != textLength.length || addedLength > 1 && lastTextLength == 0) {
            // Splits out the inserted run, filters it and removes it, leaving the text as it was
            // before the insert.
            val copiedString = textLength.substring(start, start + count)
            val filteredCopiedString = filterAllowedCharacters(copiedString)
            val newText = textLength.removeRange(start, start + count)
            if (filteredCopiedString.length != copiedString.length) {
                // newText is cut at start, and the filtered run goes between the two halves. For
                // example, pasting "c!d" after "ab" gives "abcd" with the caret at 4, if "!" fails
                // the validator.
                val nameAfterStart = newText.substring(0, start)
                val nameBeforeStart = newText.substring(start, newText.length)
                val newName = nameAfterStart + filteredCopiedString + nameBeforeStart
                // If the filtered result is still longer than 30, the whole insert is discarded
                // and the caret returns to start.
                if (newName.length > 30) {
                    shakeInvalidInput(newText, start, textInputEditText)
                } else {
                    Log.e("SYMBOL", "$start ${filteredCopiedString.length} $newName")
                    shakeInvalidInput(newName, start + filteredCopiedString.length, textInputEditText)
                }
            } else {
                // Every inserted character was allowed, but the total is over 30, so the insert is
                // removed.
                if (textLength.length > 30) {
                    shakeInvalidInput(newText, start, textInputEditText)
                }
            }
            // The confirm item is rechecked only when some of the inserted text survived.
            if (filteredCopiedString.isNotEmpty()) {
                confirmMenuItem?.isVisible = hasPendingChanges()
            }
        } else {
            // More characters were removed than inserted, so the error is cleared; nothing is
            // validated.
            if (before > count) {
                confirmMenuItem?.isVisible = hasPendingChanges()
                usernameTextInputLayout.error = null
            } else {
                // Index of the last inserted character. Typing "x" after "abc" gives start 3 and
                // count 1, so index 3.
                val insertedSymbol = textLength[insertedSymbolPosition].toString()
                if (textLength.length > 30) {
                    // Over 30 characters, the text loses its final character and the caret is
                    // placed at the insertion index.
                    shakeInvalidInput(textLength.dropLast(1), insertedSymbolPosition, textInputEditText)
                } else if (!usernameValidator.validateWithoutLength(insertedSymbol)) {
                    // Every occurrence of the rejected character is removed from the text before
                    // it is set back.
                    shakeInvalidInput(textLength.replace(insertedSymbol, ""), insertedSymbolPosition, textInputEditText)
                } else {
                    confirmMenuItem?.isVisible = hasPendingChanges()
                    usernameTextInputLayout.error = null
                }
            }
        }
        
        // Applies to the text as read at the start of this call, not to any text rewritten above.
        if (textLength.length < 3) {
            usernameTextInputLayout.helperText = ""
            usernameTextInputLayout.isErrorEnabled = true
            viewModel.postShortNameError()
            confirmMenuItem?.isEnabled = false
        } else {
            usernameTextInputLayout.error = null
            usernameTextInputLayout.isErrorEnabled = false
            usernameTextInputLayout.helperText = resources.getString(R.string.syrotec_profile_nickname_help_text)
            confirmMenuItem?.isEnabled = true
        }
        // Read from the field rather than the local string, because shakeInvalidInput may have
        // replaced the text.
        lastTextLength = textInputEditText!!.length()
    }

    /**
     * Keeps each character that passes validateWithoutLength on its own, in order. An empty input,
     * or one with no allowed characters, returns an empty string.
     */
    private fun filterAllowedCharacters(copiedString: String): String {
        var filteredCopiedString = ""
        for (i in copiedString.indices) {
            val symbol = copiedString[i]
            val validationResult = usernameValidator.validateWithoutLength(symbol.toString())
            Log.e("TEXT", "TEXT I $symbol $validationResult")
            if (validationResult) {
                filteredCopiedString += symbol
            }
        }
        return filteredCopiedString
    }

    /**
     * Common errors go to handleCommonError. Each known nickname error puts its message on the
     * nickname input layout, and other errors show nothing.
     */
    private fun showUpdateError(error: UpdateProfileError) {
        if (error is UpdateProfileError.Common) {
            handleCommonError(error.commonError)
        } else {
            when (error) {
                UpdateProfileError.UserNameIsTooShort -> {
                    view?.findViewById<TextInputLayout>(R.id.profileNicknameInputLayout)?.apply {
                        this.error = getString(R.string.syrotec_error_username_short)
                    }
                }
                UpdateProfileError.ObsceneLexicsError -> {
                    view?.findViewById<TextInputLayout>(R.id.profileNicknameInputLayout)?.apply {
                        this.error = getString(R.string.syrotec_error_uid_obscene_lexics)
                    }
                }
                UpdateProfileError.InvalidUserName -> {
                    view?.findViewById<TextInputLayout>(R.id.profileNicknameInputLayout)?.apply {
                        this.error = getString(R.string.syrotec_error_update_profile_invalid_username)
                    }
                }
                is UpdateProfileError.UserAlreadyExists -> {
                    view?.findViewById<TextInputLayout>(R.id.profileNicknameInputLayout)?.apply {
                        this.error = getString(R.string.syrotec_error_update_profile_user_already_exists)
                    }
                }
                UpdateProfileError.UserNameStartsWithUser -> {
                    view?.findViewById<TextInputLayout>(R.id.profileNicknameInputLayout)?.apply {
                        this.error = getString(R.string.syrotec_error_update_profile_user_nick_contains_user)
                    }
                }
                else -> { /* no-op */ }
            }
        }
        // After a non-common error, the confirm item stays hidden until the next edit or avatar
        // change recomputes it.
        if (error !is UpdateProfileError.Common) {
            confirmMenuItem?.isVisible = false
        }
    }

    /**
     * Set up once per view; the same adapter instance is reattached each time the view is created.
     */
    private fun setupRecyclerView(view: View) {
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            isNestedScrollingEnabled = false
            // Change animations are turned off so rows rebound after a mute toggle update in place
            // without a crossfade.
            layoutManager = LinearLayoutManager(this@ProfileSettingsFragment.context, RecyclerView.VERTICAL, false)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Row dividers start 72dp in from the start edge.
            addItemDecoration(
                DividerItemDecoration(view.context, R.drawable.syrotec_divider_topic)
                    .apply { paddingStart = requireContext().dpToPx(72).toInt() }
            )
            adapter = topicAdapter
        }
    }

    /**
     * The delete option is offered only when a picked image is pending. Deleting posts null, which
     * the imageUriLiveData observer turns back into the profile avatar. Taking a photo navigates
     * to the capture destination; choosing from the gallery uses the picker registered in
     * onCreate.
     */
    private fun pickImage() {
        openImageChooser(
            deleteVisible = viewModel.imageUriLiveData.value != null,
            takePhoto = {
                findNavController().safeNavigate(
                    ProfileSettingsFragmentDirections.actionProfileToCaptureImage()
                )
            },
            chooseFromGallery = { imageChooserObserver.chooseImage() },
            delete = { viewModel.imageUriLiveData.postValue(null) }
        )
    }

    /**
     * Valid only while attached to an SyrotecActivity; the cast throws otherwise.
     */
    private fun getProfileOptionalLiveData() = (activity as SyrotecActivity).profileLiveData

    /**
     * The field is set only when its text differs, because setText fires onNicknameTextChanged and
     * resets the caret.
     */
    private fun bindProfile(profile: Profile) {
        showAvatar(profile)
        view?.also { v ->
            v.findViewById<EditText?>(R.id.profileNicknameInputEditText)
                ?.apply {
                    if (this.text.toString() != profile.userName) {
                        this.setText(profile.userName)
                    }
                }
        }
        bindNotificationSettings(profile)
    }

    /**
     * Toggles the progress bar.
     */
    override fun showProgress(visible: Boolean) {
        view?.findViewById<View?>(R.id.progressBar)?.visibility = if (visible) View.VISIBLE else View.GONE
        // While loading, confirm is hidden; otherwise it follows hasPendingChanges.
        confirmMenuItem?.isVisible = !visible && hasPendingChanges()
    }

    /**
     * Setting the text fires onNicknameTextChanged again for the new value.
     */
    private fun shakeInvalidInput(nameToSet: String, enteredPosition: Int, textInputEditText: TextInputEditText?) {
        textInputEditText?.setText(nameToSet)
        Log.e("SYMBOL POSITION", "$enteredPosition ${nameToSet.length}")
        // A position past the end puts the caret on the last index; with position 5 and a
        // 4-character name, the caret goes to 3.
        if (enteredPosition > nameToSet.length) {
            textInputEditText?.text?.lastIndex?.let { textInputEditText.setSelection(it) }
        } else {
            textInputEditText?.setSelection(enteredPosition)
        }
        val shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake)
        textInputEditText?.startAnimation(shakeAnim)
    }

    /**
     * Enter is consumed on key-down only, so the field takes no newline; other keys and key-up
     * events pass through.
     */
    private fun handleNicknameKey(
        editText: TextInputEditText,
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN &&
            keyCode == KeyEvent.KEYCODE_ENTER)
        {
            // hide virtual keyboard
            editText.hideKeyboard()
            return true
        }
        return false
    }

    /**
     * Bridges adapter row events to the view model.
     */
    private inner class TopicSubscriptionListener : TopicProfileSubscribedAdapter.TopicItemListener {

        /**
         * A checked switch means notifications are on, so checked unmutes the topic and unchecked
         * mutes it.
         */
        override fun onMuteCheckChanged(item: Topic, checked: Boolean) {
            if (checked) {
                viewModel.unmute(item)
            } else {
                viewModel.mute(item)
            }
        }

        /**
         * lastIndex is ignored; fetchTopics is called with no arguments.
         */
        override fun onLoadMore(lastIndex: Int) {
            viewModel.fetchTopics()
        }
    }

    /**
     * Submits each new list and reapplies the comment-section visibility rule used by
     * onPoliciesUpdated.
     */
    private inner class TopicListObserver : Observer<List<Topic>> {

        override fun onChanged(value: List<Topic>) {
            onTopicsUpdated(value)
        }

        fun onTopicsUpdated(topics: List<Topic>) {
            log("syrotec-ui", "TopicListObserver update. New topics size: ${topics.size}")
            topicAdapter.submitList(topics)

            // With no policies, or unpaid, the comment section is hidden, as in onPoliciesUpdated.
            val policies = getPoliciesLiveData().value.orEmpty()

            val globallyEnabled = policies.find { it is Policy.PushControl } as? Policy.PushControl
            val globallyEnabledFlag = globallyEnabled?.enabled == true

            val notForAdminsMessages = policies.find { it is Policy.PushControlMessages } as? Policy.PushControlMessages
            val notForAdminsMessagesPolicyFlag = notForAdminsMessages?.enabled == true

            // With no view, only the adapter is updated.
            view?.findViewById<View?>(R.id.profileCommentNotificationsContainer)?.apply {
                isVisible = globallyEnabledFlag && isPaidVersion && notForAdminsMessagesPolicyFlag && topics.isNotEmpty()
            }
        }
    }
}
