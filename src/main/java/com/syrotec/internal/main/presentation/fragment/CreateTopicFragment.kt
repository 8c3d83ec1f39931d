/*
 * Lets the user type a topic title, optionally attach an image, and submit both to
 * CreateTopicViewModel. Images from the capture screen (returned through the back-stack saved
 * state), the gallery chooser, or clearing all go into viewModel.imageUriLiveData, and showImage
 * redraws the preview from it. submitTopic trims the title, resolves and compresses the chosen
 * image on the IO dispatcher, then calls createTopic on the main thread. The loading LiveData
 * drives showProgress, which hides the confirm item and shows the progress bar, and a true
 * topicCreated event pops this screen off the back stack.
 */
package com.syrotec.internal.main.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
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
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.syrotec.R
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.intent.ImageChooserObserver
import com.syrotec.internal.main.presentation.intent.PhotoCaptureObserver
import com.syrotec.internal.main.presentation.livedata.EventObserver
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.hideKeyboard
import com.syrotec.internal.main.presentation.util.initDefaultActionBar
import com.syrotec.internal.main.presentation.util.openImageChooser
import com.syrotec.internal.main.presentation.util.safeNavigate
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.util.shakeView
import com.syrotec.internal.main.presentation.util.showKeyboard
import com.syrotec.internal.main.presentation.util.tintMenuDrawables
import com.syrotec.internal.main.presentation.view.InputFilterRestrictNewLine
import com.syrotec.internal.main.presentation.view.ProgressViewHolder
import com.syrotec.internal.main.presentation.viewmodel.CreateTopicViewModel
import com.syrotec.internal.main.util.ImageFileHelper
import com.syrotec.internal.main.util.multilineDone
import com.syrotec.internal.main.util.resolveFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CreateTopicFragment :
    BaseViewModelFragment<CreateTopicViewModel>(),
    ProgressViewHolder {

    /**
     * The view model is scoped to this fragment, so the selected image URI and loading state
     * outlive view recreation and configuration changes.
     */
    override val viewModel by viewModels<CreateTopicViewModel>()

    /**
     * Assigned in setUpActivityResultObservers from onCreate; touching either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoCaptureObserver: PhotoCaptureObserver
    lateinit var imageChooserObserver: ImageChooserObserver

    /**
     * Stays null until the menu is inflated, so showProgress uses a safe call and changes only the
     * progress bar before then.
     */
    private var confirmItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        // The observers are built and added to the lifecycle while the fragment is still being
        // created, before the view exists.
        setUpActivityResultObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves the confirm action as the only item in the menu.
        menu.clear()
        inflater.inflate(R.menu.syrotec_menu_confirm, menu)
        val itemIds = intArrayOf(R.id.action_confirm)
        tintMenuDrawables(menu, *itemIds)
        // itemIds.first() is R.id.action_confirm, kept so showProgress can toggle it.
        confirmItem = menu.findItem(itemIds.first())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.syrotec_fragment_create_topic, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_confirm -> {
                submitTopic()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDefaultActionBar(getString(R.string.syrotec_topic_create_title))

        val editText = view.findViewById<EditText>(R.id.editTextTopicTitle)

        // Set up edit text for multi-line input with limited length and no new lines
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // A plain text class without the multi-line flag, plus no horizontal scrolling and
        // maxLines 10, lets a long title wrap visually while staying one logical line.
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.setHorizontallyScrolling(false)
        editText.maxLines = 10
        editText.requestFocus()
        editText.showKeyboard()
        // Filters are appended, not replaced, so any filters set in the layout stay active; the
        // 100 here must match the 100 used in updateCounter.
        editText.filters = editText.filters + InputFilter.LengthFilter(100)
        // Blocks line breaks, pasted ones included, that the input type alone would not stop.
        editText.filters = editText.filters + InputFilterRestrictNewLine()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence counts as length 0.
                updateCounter(s?.length ?: 0)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Sets the counter once for any text already present, since the watcher fires only on
        // later edits.
        updateCounter(editText.text.length)
        // The keyboard's done action submits the same way as the confirm menu item.
        editText.multilineDone { submitTopic() }

        // Set up image source selector
        val imageContainer = view.findViewById<View>(R.id.imageContainer)
        imageContainer.setDebouncedClickListener {
            openImageChooserOptions()
        }

        // Observe relevant LiveData values
        viewModel.imageUriLiveData.observe(viewLifecycleOwner) { uri -> showImage(uri) }
        viewModel.loadingInProgressLiveData.observe(
            viewLifecycleOwner,
            DelayedLoadingObserver(this)
        )

        // Check if we have a recent image URI and use it
        observeSavedUri()
    }

    // Set up required callbacks for activity results for each observer
    private fun setUpActivityResultObservers() {
        val registry = requireActivity().activityResultRegistry

        photoCaptureObserver = PhotoCaptureObserver(registry) { uri ->
            viewModel.imageUriLiveData.postValue(uri)
        }

        imageChooserObserver = ImageChooserObserver(registry) { uri ->
            viewModel.imageUriLiveData.postValue(uri)
        }

        lifecycle.addObserver(photoCaptureObserver)
        lifecycle.addObserver(imageChooserObserver)

        // Observed with the fragment itself rather than viewLifecycleOwner because this runs in
        // onCreate, before any view lifecycle exists; only a true value navigates back.
        viewModel.topicCreated.observe(this, EventObserver { created ->
            if (created)
                findNavController().popBackStack()
        })
    }

    // Check if we have a recent image URI and use it
    private fun observeSavedUri() {
        // The capture screen's URI is read from this entry's saved state under "syrotec_key_uri".
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<Uri?>("syrotec_key_uri").let { liveData ->
            liveData?.observe(viewLifecycleOwner) { uri ->
                if (uri != null) {
                    // Removing the key after use keeps the same URI from being posted again when
                    // the view is recreated.
                    savedStateHandle?.remove<Uri?>("syrotec_key_uri")
                    viewModel.imageUriLiveData.postValue(uri)
                }
            }
        }
    }

    override fun showProgress(visible: Boolean) {
        // Hiding confirm while loading keeps the user from submitting the same topic twice.
        confirmItem?.isVisible = !visible
        view?.apply {
            findViewById<View>(R.id.progressBar)?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    // Update symbols counter according to entered text
    private fun updateCounter(length: Int) {
        // For example, 37 typed characters give 63; 100 give 0, and the floor of 0 keeps the shown
        // value from going negative.
        val remaining = (100 - length).coerceAtLeast(0)
        val counterText = SpannableString(getString(R.string.syrotec_topic_create_symbols_counter, remaining))
        if (remaining == 0) {
            val span = ForegroundColorSpan(requireContext().attrColor(R.attr.syrotecError))
            // Only the final character of the formatted counter text gets the error colour.
            counterText.setSpan(span, counterText.length - 1, counterText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view?.findViewById<TextView>(R.id.textViewSymbolsCounter)?.text = counterText
    }

    // Show image if it is provided by the user
    private fun showImage(uri: Uri?) {
        // If the view is gone or any of the three image views is missing, the method returns
        // without changing anything.
        val topicImageView = view?.findViewById<ImageView>(R.id.imageViewTopic) ?: return
        val topicImageEmptyView = view?.findViewById<ImageView>(R.id.imageViewTopicEmpty) ?: return
        val imageOverlayView = view?.findViewById<ImageView>(R.id.imageViewOverlay) ?: return
        // Cancelling first keeps an earlier, slower load from landing after the image was replaced
        // or cleared.
        imageLoader.cancelLoad(topicImageView)
        if (uri != null) {
            imageLoader.load(topicImageView, uri)
        }
        topicImageEmptyView.visibility = if (uri == null) View.VISIBLE else View.GONE
        imageOverlayView.visibility = if (uri == null) View.GONE else View.VISIBLE
    }

    // Open a picker with image capture and/or existing image selection options
    private fun openImageChooserOptions() {
        // Passes whether an image is already set, then three actions: navigate to the capture
        // screen, open the gallery chooser, or clear the image by posting null.
        openImageChooser(
            viewModel.imageUriLiveData.value != null,
            {
                findNavController().safeNavigate(
                    CreateTopicFragmentDirections.actionCreateTopicToCaptureImage()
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

    private fun submitTopic() {
        view?.findViewById<EditText>(R.id.editTextTopicTitle)?.let { editText ->
            val title = editText.text.trim().toString()
            if (title.isBlank()) {
                // Clear whitespace-only input
                editText.setText("")
                editText.shakeView()
            } else {
                editText.hideKeyboard()
                // Create topic
                val context = requireContext()
                // lifecycleScope cancels this work if the fragment is destroyed mid-submit.
                lifecycleScope.launch(Dispatchers.IO) {
                    // postValue is used because this runs on an IO thread.
                    viewModel.loadingInProgressLiveData.postValue(true)
                    val imageUri = viewModel.imageUriLiveData.value
                    // With no image, or a URI that resolves to no file, file is null and the topic
                    // is created without an image.
                    val file = imageUri
                        ?.resolveFile(context)
                        ?.let { file -> ImageFileHelper.compress(file) }
                    // Switching back to the main dispatcher means createTopic is always called on
                    // the main thread.
                    withContext(Dispatchers.Main) {
                        viewModel.createTopic(title, file)
                    }
                }
            }
        }
    }
}
