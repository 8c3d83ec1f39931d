/*
 * Base for full-screen fragments. It republishes screenMode to the hosting SyrotecActivity on
 * attach and on every resume, and records whether the fragment was restored or has been paused.
 * handleCommonError maps each CommonError to a message or an activity action and suppresses equal
 * network or API errors within 4 seconds of the last one. onViewCreated hooks window insets on the
 * root view and hands them to applyWindowInsets, which does nothing by default, first for this
 * fragment and then for its direct BaseFragment children.
 */
package com.syrotec.internal.main.presentation.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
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
import com.syrotec.internal.main.presentation.util.toast
import com.syrotec.support.ImageLoader
import com.syrotec.support.TaskDebouncer

abstract class BaseFragment : Fragment() {
    var isFromRestore = false
    open val screenMode: ScreenMode = ScreenMode.UNSPECIFIED
    /**
     * Set in onPause and not cleared by this class, so a resume after a pause can be told apart
     * from the first resume.
     */
    var isFromPause = false
    private var lastError: CommonError? = null
    /**
     * Updated only when an error is actually handled, so dropped repeats do not push the 4-second
     * window forward.
     */
    private var lastErrorTime: Long = 0
    private val imageLoaderLazy = lazy {
        ServiceLocator.get<ImageLoader>(TypeQualifier(ImageLoader::class), emptyParametersHolder())
    }
    /**
     * This is public; showMessage(Int) uses it keyed by the resource id, so showMessage(String) is
     * not debounced.
     */
    val taskDebouncer: TaskDebouncer =
        ServiceLocator.get(TypeQualifier(TaskDebouncer::class), emptyParametersHolder())

    open fun handleCommonError(error: CommonError) {
        val currentTime = System.currentTimeMillis()
        // The same network or API error is not shown again within 4 seconds
        if (
            lastError != error
            || currentTime - lastErrorTime >= 4000L
            || (error !is CommonError.NoNetwork && error !is CommonError.ApiError)
        ) {
            when (error) {
                is CommonError.NoNetwork -> showMessage(R.string.syrotec_error_no_network)
                is CommonError.ApiError -> {
                    // API errors here print their cause and show the general message, without the
                    // HTTP status code that BaseBottomSheetFragment includes.
                    error.cause?.printStackTrace()
                    showMessage(R.string.syrotec_error_general)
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Setting the mode on attach lets the activity switch before this fragment's view is
        // shown, and onResume sets it again when the fragment returns to the foreground.
        updateScreenMode(screenMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFromRestore = savedInstanceState != null
    }

    override fun onPause() {
        super.onPause()
        log("syrotec-navigation", "${javaClass.simpleName} onPause")
        isFromPause = true
    }

    override fun onResume() {
        super.onResume()
        log("syrotec-navigation", "${javaClass.simpleName} onResume")
        updateScreenMode(screenMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.let {
            it.doOnApplyWindowInsets { container, insets, initialParams ->
                applyWindowInsets(container, insets, initialParams)
                // Only fragments directly in childFragmentManager that extend BaseFragment get the
                // parent's container and insets, and they get them after the parent has applied
                // them.
                val childFragments = childFragmentManager.fragments.filterIsInstance<BaseFragment>()
                childFragments.forEach {
                    it.applyWindowInsets(container, insets, initialParams)
                }
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    open fun showMessage(message: String) {
        toast(message)
    }

    /**
     * Throws if called while detached or hosted outside an SyrotecActivity.
     */
    fun updateScreenMode(screenMode : ScreenMode) {
        (requireActivity() as SyrotecActivity).screenModeLiveData.value = screenMode
    }

    open fun showMessage(@StringRes messageRes: Int) {
        taskDebouncer.runOnce(messageRes) {
            toast(messageRes)
        }
    }

    /**
     * Called with the root view on each insets pass, including passes forwarded from a parent
     * BaseFragment. Override it to apply margins or padding from insets and initialParams.
     */
    open fun applyWindowInsets(
        container: View,
        insets: WindowInsetsCompat,
        initialParams: List<ViewLayoutParamsHolder>
    ) {
        // do nothing
    }

    val imageLoader: ImageLoader
        get() = imageLoaderLazy.value
}
