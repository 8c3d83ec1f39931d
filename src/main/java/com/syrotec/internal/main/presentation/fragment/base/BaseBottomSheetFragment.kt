/*
 * Base for bottom-sheet dialogs that open full-screen and edge to edge. onCreateDialog builds a
 * BottomSheetDialog whose onAttachedToWindow turns off system-window fitting, sets the peek
 * height, stretches the sheet and routes the sheet container's insets into applyWindowInsets.
 * handleCommonError maps each CommonError to a message or an activity action and suppresses
 * repeats of network and API errors. onStart publishes screenMode to the host, so the sheet must
 * live in a SyrotecActivity.
 */
package com.syrotec.internal.main.presentation.fragment.base

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.syrotec.SyrotecActivity
import com.syrotec.R
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.main.presentation.util.ScreenMode
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder
import com.syrotec.internal.main.presentation.util.doOnApplyWindowInsets
import com.syrotec.internal.main.presentation.util.windowHeight
import com.syrotec.internal.main.presentation.util.toast
import com.syrotec.internal.main.util.isQ
import com.syrotec.support.ImageLoader
import com.syrotec.support.TaskDebouncer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment: BottomSheetDialogFragment() {
    /**
     * True when onCreate received saved state, meaning the fragment was recreated rather than
     * newly created.
     */
    private var fromRestore = false
    open val screenMode: ScreenMode = ScreenMode.UNSPECIFIED
    /**
     * Holds the last error that was actually handled and when. Both values change only when a
     * message or action runs, so a suppressed repeat does not extend the 4-second window.
     */
    private var lastError: CommonError? = null
    private var lastErrorTime: Long = 0
    /**
     * Resolved on the first read of imageLoader, so a sheet that never loads images never asks the
     * service locator for one.
     */
    private val imageLoaderLazy = lazy {
        ServiceLocator.get<ImageLoader>(TypeQualifier(ImageLoader::class), emptyParametersHolder())
    }
    private val taskDebouncer: TaskDebouncer =
        ServiceLocator.get(TypeQualifier(TaskDebouncer::class), emptyParametersHolder())

    @CallSuper
    open fun applyWindowInsets(
        container: View,
        insets: WindowInsetsCompat,
        initialParams: List<ViewLayoutParamsHolder>
    ) {
        // Only the top margin changes. It becomes the top system-bar inset, so content starts
        // below the status bar while the window draws edge to edge; the other margins are kept.
        val params = container.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            params.leftMargin,
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
            params.rightMargin,
            params.bottomMargin
        )
        container.layoutParams = params

        // The minimum height is the full physical screen height plus the bottom system-bar inset,
        // for example 2340 px + 48 px = 2388 px.
        view?.minimumHeight = Resources.getSystem().displayMetrics.heightPixels + insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        ).bottom
    }

    open fun handleCommonError(error: CommonError) {
            // Example: NoNetwork at t=0 is shown, an equal NoNetwork at t=2500 ms is dropped, and
            // at t=4000 ms it is shown again. Every other error kind is handled each time.
            val currentTime = System.currentTimeMillis()
            // The same network or API error is not shown again within 4 seconds
            if (
                lastError != error
                || currentTime - lastErrorTime >= 4000L
                || (error !is CommonError.NoNetwork && error !is CommonError.ApiError)
            ) {
                when(error) {
                    is CommonError.NoNetwork -> showMessage(R.string.syrotec_error_no_network)
                    is CommonError.ApiError -> {
                        // Here API errors show the HTTP status code inside the message.
                        showMessage(getString(R.string.syrotec_error_api_error, error.httpStatusCode.toString()))
                    }

                    is CommonError.UnknownError -> {
                        error.cause?.printStackTrace()
                            showMessage(R.string.syrotec_error_general)
                    }

                    // Throws if the fragment is not attached to an SyrotecActivity.
                    CommonError.LogoutNeeded -> (activity as SyrotecActivity).logout()
                    CommonError.FileUploadError.PornContentError -> showMessage(R.string.syrotec_error_inappropriate_content)
                    CommonError.CommunityDisabled -> (activity as SyrotecActivity).onCommunityDisabled()
                    CommonError.UserBanned -> showMessage(R.string.syrotec_error_user_banned)
                    CommonError.UserDeleted -> {
                        showMessage(R.string.syrotec_error_user_deleted)
                        (activity as SyrotecActivity).logout()
                    }
                }
                lastError = error
                lastErrorTime = currentTime
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromRestore = savedInstanceState != null
    }

    override fun onPause() {
        super.onPause()
        log("syrotec-navigation", "${javaClass.simpleName} onPause")
    }

    override fun onResume() {
        super.onResume()
        log("syrotec-navigation", "${javaClass.simpleName} onResume")
    }

    /**
     * Runs each time the sheet starts, so the activity's screen mode follows the sheet that
     * started last; the cast throws outside a SyrotecActivity.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as SyrotecActivity).screenModeLiveData.value = screenMode
    }

    open fun showMessage(message: String) {
        toast(message)
    }

    /**
     * Messages given by resource id go through the task debouncer keyed by that id, while
     * showMessage(String) toasts directly.
     */
    open fun showMessage(@StringRes messageRes: Int) {
        taskDebouncer.runOnce(messageRes) {
            toast(messageRes)
        }
    }

    val imageLoader: ImageLoader
        get() = imageLoaderLazy.value

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {

            override fun onAttachedToWindow() {
                super.onAttachedToWindow()

                // Let the dialog window draw behind the system bars.
                window?.let { window ->
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                }
                // The coordinator must not fit system windows either, or it would pad itself for
                // the bars despite the edge-to-edge decor set above.
                val parentLayout = findViewById<View>(com.google.android.material.R.id.coordinator);
                parentLayout?.fitsSystemWindows = false

                // The fragment view's parent is the sheet view that BottomSheetBehavior is
                // attached to. requireView() throws if the fragment view does not exist yet.
                val bottomSheet = requireView().parent as View

                BottomSheetBehavior.from(bottomSheet).apply {
                    // The collapsed height is three quarters of the activity window height, for
                    // example 2000 px gives a peek height of 1500 px.
                    peekHeight = (requireActivity().windowHeight * 0.75).toInt()
                }

                (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {

                    // Stretch the sheet and the fragment view to the full screen height
                    it.minimumHeight = Resources.getSystem().displayMetrics.heightPixels
                    requireView().minimumHeight = Resources.getSystem().displayMetrics.heightPixels

                    findViewById<View>(com.google.android.material.R.id.container)?.apply {
                        // When isQ() is true, the container stops fitting system windows and its
                        // spacing comes only from applyWindowInsets.
                        fitsSystemWindows = !isQ()
                        (this as? ViewGroup)?.doOnApplyWindowInsets { container, insets, initialParams ->
                            applyWindowInsets(container, insets, initialParams)
                            insets
                        }
                    }

                }
            }

        }
    }
}
