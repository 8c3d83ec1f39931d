/*
 * Collects the given Topic flow into the view model's topicLiveData.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.model.Topic
import kotlinx.coroutines.flow.Flow

class TopicObserver(

    private val flow: Flow<Topic>,
    private val model: TopicSettingsViewModel
) {

    suspend fun observe() {

        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(TopicCollector(model))
    }
}
