/*
 * Maps each ListState onto the optional progress, empty and error holders. Showing progress or the
 * empty view is posted to the main looper, while hiding happens at once. Every new state first
 * removes pending posts, so a stale show cannot land after a newer hide.
 */
package com.syrotec.internal.main.presentation.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.main.presentation.view.EmptyViewHolder
import com.syrotec.internal.main.presentation.view.ErrorViewHolder
import com.syrotec.internal.main.presentation.view.ProgressViewHolder

internal class ListStateDefaultObserver(
    private val progressHolder: ProgressViewHolder?,
    private val emptyHolder: EmptyViewHolder?,
    private val errorHolder: ErrorViewHolder?
) : Observer<ListViewLiveData.ListState> {

    private val handler = Handler(Looper.getMainLooper())

    private val showProgressRunnable = Runnable {
        progressHolder?.showProgress(true)
    }

    private val showEmptyRunnable = Runnable {
        emptyHolder?.showEmptyView(true)
    }

    override fun onChanged(state: ListViewLiveData.ListState?) {
        if (state == null) return

        log("syrotec-ui", "ListStateDefaultObserver state changed: $state")

        // Handler 제거
        handler.removeCallbacks(showProgressRunnable)
        // For example, if a state asking for the empty view is followed by one that does not
        // before the post runs, the queued show is dropped here and the view is hidden below.
        handler.removeCallbacks(showEmptyRunnable)

        // Progress 처리
        if (state.shouldShowProgressView) {
            handler.post(showProgressRunnable)
        } else {
            progressHolder?.showProgress(false)
        }

        // Empty 처리
        if (state.shouldShowEmptyView) {
            handler.post(showEmptyRunnable)
        } else {
            emptyHolder?.showEmptyView(false)
        }

        // Without an error holder, an error state posts the empty view instead, even when
        // shouldShowEmptyView is false.
        if (state.shouldShowErrorView) {
            if (errorHolder != null) {
                errorHolder.showError(state.error)
            } else {
                // holder 없으면 empty로 대체
                handler.post(showEmptyRunnable)
            }
        } else {
            errorHolder?.showError(null)
        }
    }
}
