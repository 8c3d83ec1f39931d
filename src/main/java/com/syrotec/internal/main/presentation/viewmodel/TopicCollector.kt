/*
 * Receives each Topic a flow emits and posts it to the view model's topicLiveData.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.model.Topic
import kotlinx.coroutines.flow.FlowCollector

class TopicCollector(
    private val model: TopicSettingsViewModel
) : FlowCollector<Topic> {

    override suspend fun emit(value: Topic) {

        postTopic(value)
    }

    suspend fun postTopic(topic: Topic) {

        // postValue lets emission run off the main thread, and LiveData hands the value to
        // observers on the main thread later.
        model.topicLiveData.postValue(topic)
    }
}
