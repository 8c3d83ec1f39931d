/*
 * Shows one image full screen in a zoomable, pannable view, taking its location from a string
 * argument set by createInstance. onViewCreated swaps the toolbar icon for a close icon,
 * configures gestures and starts the load. The view model's loading flag is set true before the
 * load and reset by the load callback. applyWindowInsets moves the toolbar below the status area
 * and pads the input view above the keyboard or system bars.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.views.GestureImageView
import com.syrotec.R
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.util.ScreenMode
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder
import com.syrotec.internal.main.presentation.util.initDefaultActionBar
import com.syrotec.internal.main.presentation.viewmodel.MediaPreviewViewModel

open class MediaPreviewFragment : BaseViewModelFragment<MediaPreviewViewModel>() {
  override val viewModel: MediaPreviewViewModel by viewModels()

  override val screenMode: ScreenMode = ScreenMode.TRANSPARENT
  /**
   * Read once on first access. The arguments must hold a string under ARG_MEDIA_URI, otherwise the
   * cast throws.
   */
  val argMedia: String by lazy { arguments?.getString(ARG_MEDIA_URI) as String }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed so that onCreateOptionsMenu is invoked, where the menu is emptied and this screen
    // shows no options items.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    menu.clear()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.syrotec_fragment_media_preview, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<Toolbar>(R.id.toolbar)
      .navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.syrotec_ic_close)

    initDefaultActionBar(null, com.google.android.material.R.attr.colorOnPrimary)
    // Consumes clicks on the root view
    view.setOnClickListener { }
    val imageView = view.findViewById<GestureImageView>(R.id.imageView)
    // Allows zoom up to 10x with panning and double tap, but no rotation and no overscroll. The
    // image fits inside the viewport and is centred.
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
    imageLoader.cancelLoad(imageView)
    // postValue hands the flag to the main thread, so observers may see it only after this call
    // returns. The trailing lambda passed to load resets it to false.
    viewModel.loadingInProgressLiveData.postValue(true)

    imageLoader.load(
      imageView,
      argMedia,
    ) {
      viewModel.loadingInProgressLiveData.postValue(false)
    }
  }

  override fun applyWindowInsets(
    container: View,
    insets: WindowInsetsCompat,
    initialParams: List<ViewLayoutParamsHolder>,
  ) {
    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    val imeVisibility = insets.isVisible(WindowInsetsCompat.Type.ime())
    val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
    // When the keyboard is shown, its bottom inset wins over the system bars. With bars at 48 and
    // the keyboard at 300, the input view gets 300 of bottom padding.
    val bottomInset = if (imeVisibility) keyboardInsets.bottom else systemInsets.bottom

    // Returns early without changing anything if the fragment has no view or either child cannot
    // be found.
    val toolbar = view?.findViewById<View>(R.id.toolbar) ?: return
    val messageInputView = view?.findViewById<View>(R.id.messageInputView) ?: return

    (toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = systemInsets.top
    messageInputView.setPadding(
      messageInputView.paddingLeft,
      messageInputView.paddingTop,
      messageInputView.paddingRight,
      bottomInset,
    )
  }

  companion object {
    protected const val ARG_MEDIA_URI: String = "arg_uri"

    /**
     * Puts mediaUri in the arguments under ARG_MEDIA_URI, the key argMedia reads back.
     */
    fun createInstance(mediaUri: String): MediaPreviewFragment {
      val instance = MediaPreviewFragment()
      instance.arguments = bundleOf(ARG_MEDIA_URI to mediaUri)
      return instance
    }
  }
}
