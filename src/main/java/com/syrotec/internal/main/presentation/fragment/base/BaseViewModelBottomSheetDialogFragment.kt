/*
 * Base bottom sheet that binds a view model and the host activity's policy list to the fragment's
 * view lifecycle. In onViewCreated it routes the view model's common error events to
 * handleCommonError and forwards each policy list from the host to onPoliciesUpdated. The inner
 * observer turns a Boolean loading stream into a progress indicator that appears only after a
 * short delay, and it reads viewLifecycleOwner on each change, so values must arrive while a view
 * exists.
 */
package com.syrotec.internal.main.presentation.fragment.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.syrotec.SyrotecActivity
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.main.presentation.livedata.EventObserver
import com.syrotec.internal.main.presentation.view.ProgressViewHolder
import com.syrotec.internal.main.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseViewModelBottomSheetDialogFragment<VIEW_MODEL : BaseViewModel> : BaseBottomSheetFragment() {

    abstract val viewModel: VIEW_MODEL

    /**
     * Empty by default; called with every list the host emits, including its current value once
     * the view becomes active.
     */
    open fun onPoliciesUpdated(policies: List<Policy>) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view never registers twice. The host must be SyrotecActivity, or the cast
        // throws.
        viewModel.commonErrorLiveData.observe(viewLifecycleOwner, EventObserver(::handleCommonError))
        (activity as SyrotecActivity).policiesLiveData.observe(
            viewLifecycleOwner,
            Observer<List<Policy>> {
                onPoliciesUpdated(it)
            },
        )
    }

    inner class DelayedLoadingObserver(
        private val progressViewHolder: ProgressViewHolder,
    ) : Observer<Boolean> {

        /**
         * Pending show-progress job, kept so that a later false, or a repeated true, can cancel
         * it.
         */
        private var loadingJob: Job? = null

        override fun onChanged(isLoading: Boolean) {
            if (isLoading) {
                // A repeated true restarts the 250 ms wait instead of queuing a second show.
                loadingJob?.cancel()
                loadingJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val delayTime = 250L
                    delay(delayTime)
                    // Progress is shown only if loading is still running after the delay
                    progressViewHolder.showProgress(true)
                }
            } else {
                // Cancelling before hiding keeps short loads from flashing; for example, true
                // followed by false at 100 ms never shows progress.
                loadingJob?.cancel()
                progressViewHolder.showProgress(false)
            }
        }
    }
}
