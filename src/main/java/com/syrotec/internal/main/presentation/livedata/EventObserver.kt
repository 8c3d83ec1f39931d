package com.syrotec.internal.main.presentation.livedata

import androidx.lifecycle.Observer

/**
 * Observer for [OneShotLiveDataEvent]
 *
 * This allows any observer to listen for events that haven't been handled yet.
 *
 *
 * @param onEventUnconsumedContent Action to perform if the content has not yet been handled.
 */
/**
 * Event.consume 실행해서 보여줬으면 여기선 패스
 */
class EventObserver<T>(
    private val onEventUnconsumedContent: (T) -> Unit
) : Observer<OneShotLiveDataEvent<out T>> {

    /**
     * The callback gets only what consume() returns; a null event or a null from consume() is
     * skipped.
     */
    override fun onChanged(oneShotLiveDataEvent: OneShotLiveDataEvent<out T>?) {
        oneShotLiveDataEvent?.consume()?.also {
            onEventUnconsumedContent(it)
        }
    }
}
