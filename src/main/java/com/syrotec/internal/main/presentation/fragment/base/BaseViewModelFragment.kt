/*
 * Base fragment with the same wiring as the bottom sheet variant: on view creation it sends the
 * view model's common error events to handleCommonError and passes the host activity's policy
 * lists to the overridable onPoliciesUpdated. It also exposes getPoliciesLiveData so subclasses
 * can reach the host's policy stream. Both subscriptions use the view's lifecycle, so they end
 * with the view and are made again if the view is recreated. The inner observer shows progress
 * only when loading lasts longer than a short delay.
 */
package com.syrotec.internal.main.presentation.fragment.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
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

abstract class BaseViewModelFragment<VIEW_MODEL : BaseViewModel> : BaseFragment() {

    abstract val viewModel: VIEW_MODEL

    fun getPoliciesLiveData(): LiveData<List<Policy>> {
        // Throws if the fragment is detached or the host activity is not SyrotecActivity.
        return (activity as SyrotecActivity).policiesLiveData
    }

    /**
     * No-op hook; subclasses override it to react to each policy list, including the current one
     * on first observation.
     */
    open fun onPoliciesUpdated(policies: List<Policy>) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventObserver wraps handleCommonError, so it passes each error event on rather than a
        // raw value.
        viewModel.commonErrorLiveData.observe(viewLifecycleOwner, EventObserver(::handleCommonError))
        getPoliciesLiveData().observe(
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
         * Job that will show progress after the wait; null until the first true arrives.
         */
        private var loadingJob: Job? = null

        override fun onChanged(isLoading: Boolean) {
            if (isLoading) {
                // Any earlier pending show is cancelled, so progress appears 250 ms after the
                // latest true.
                loadingJob?.cancel()
                loadingJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val delayTime = 250L
                    delay(delayTime)
                    // Progress is shown only if loading is still running after the delay
                    progressViewHolder.showProgress(true)
                }
            } else {
                // If loading ends before 250 ms, the cancel stops the show, and hiding progress
                // that was never shown is harmless.
                loadingJob?.cancel()
                progressViewHolder.showProgress(false)
            }
        }
    }
}
