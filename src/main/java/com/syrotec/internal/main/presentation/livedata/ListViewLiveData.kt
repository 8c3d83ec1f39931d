/*
 * Combines loading, optional refreshing, item-count and error sources into one ListState and
 * republishes it after a 50 ms debounce. Each source callback copies the latest merged state and
 * changes only its own field. Some callbacks also clear the error. The merged state goes into a
 * second mediator that waits for 50 ms of quiet on the main looper. The settled value is then set
 * on this LiveData.
 */
package com.syrotec.internal.main.presentation.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.syrotec.internal.domain.usecase.CommonError

class ListViewLiveData(
        loadingLiveData: LiveData<Boolean>,
        refreshingLiveData: LiveData<Boolean>?,
        itemsCountLiveData: LiveData<Int>,
        errorLiveData: LiveData<CommonError>
) : MediatorLiveData<ListViewLiveData.ListState>() {

    companion object {}

    init {
        // Holds the running combined state; every callback reads its current value so updates from
        // different sources build on each other.
        val mergeLiveData = MediatorLiveData<ListState>()

        val onLoadingChanged: (Boolean) -> Unit = { loading: Boolean ->
            val newState: ListState
            val value: ListState? = mergeLiveData.value
            if (value != null) {
                // Starting a load clears a stale error; finishing keeps it, e.g. (false,false,0,E)
                // then loading=true gives (true,false,0,null).
                newState = value.copy(loading, error = if (loading) null else value.error)
            } else {
                // First emission with no prior state: the other fields default to false/0/null
                // until their own sources emit.
                newState = ListState(loading, isRefreshing = false, 0, null)
            }
            mergeLiveData.value = newState

        }
        mergeLiveData.addSource(loadingLiveData) { onLoadingChanged(it) }

        // Without a refreshing source isRefreshing stays false, so shouldShowProgressView depends
        // only on loading and count.
        if (refreshingLiveData != null) {
            val onRefreshingChanged: (Boolean) -> Unit = { refreshing: Boolean ->
                val newState: ListState
                val value: ListState? = mergeLiveData.getValue()
                if (value != null) {
                    newState = value.copy(isRefreshing = refreshing, error = if (refreshing) null else value.error)
                } else {
                    newState = ListState(isLoading = false, refreshing, 0, null)
                }
                mergeLiveData.setValue(newState)
            }
            mergeLiveData.addSource(refreshingLiveData) { onRefreshingChanged(it) }
        }

        val onItemsCountChanged: (Int) -> Unit = { integer: Int ->
            val newState: ListState
            val value: ListState? = mergeLiveData.getValue()
            if (value != null) {
                // Any positive count clears the error; a count of 0 keeps whatever error is
                // already set.
                newState = value.copy(itemsCount = integer, error = if (integer > 0) null else value.error)
            } else {
                newState = ListState(false, isRefreshing = false, integer, null)
            }
            mergeLiveData.setValue(newState)
        }
        mergeLiveData.addSource(itemsCountLiveData) { onItemsCountChanged(it) }

        // The parameter is nullable, so a null from the error source clears the error in the
        // state.
        val onErrorChanged: (CommonError?) -> Unit = { e: CommonError? ->
            val newState: ListState
            val value: ListState? = mergeLiveData.getValue()
            if (value != null) {
                newState = value.copy(error = e)
            } else {
                newState = ListState(isLoading = false, isRefreshing = false, 0, e)
            }
            mergeLiveData.setValue(newState)
        }
        mergeLiveData.addSource(errorLiveData) { onErrorChanged(it) }


        val mDebouncedLiveData = MediatorLiveData<ListState>()
        // Posts to the main looper, where the runnable's setValue call is allowed.
        val handler: Handler = Handler(Looper.getMainLooper())

        /* 지연 실행 시 mergeLiveData 의 값을 mDebouncedLiveData 에 반영 */
        val runnable = Runnable { mDebouncedLiveData.value = mergeLiveData.value }
        /* mergeLiveData 갱신 시 runnable 콜백의 postDelayed를 초기화/재설정 */
        mDebouncedLiveData.addSource(mergeLiveData) { _: ListState? ->
            // 이전 예약을 취소하고 50ms 후 mDebouncedLiveData 갱신
            handler.removeCallbacks(runnable)
            // Each merged change cancels the pending post and restarts the timer, so a burst
            // within 50 ms delivers only the final state, read when the runnable fires.
            handler.postDelayed(runnable, 50)
        }
        /* 디바운스된 값을 이 LiveData 에 반영 */
        addSource(mDebouncedLiveData) { listState: ListState? -> setValue(listState) }
    }


    data class ListState(
            val isLoading: Boolean,
            val isRefreshing: Boolean,
            val itemsCount: Int,
            val error: CommonError?
    ) {
        /**
         * With (false,false,0,null) only the empty view applies; (true,false,0,null) gives the
         * progress view, but isRefreshing=true hides it.
         */
        val shouldShowEmptyView: Boolean
            get() = !isLoading && itemsCount == 0 && error == null

        val shouldShowErrorView: Boolean
            get() = !isLoading && itemsCount == 0 && error != null
        val shouldShowProgressView: Boolean
            get() = !isRefreshing && isLoading && itemsCount == 0
    }
}
