package com.syrotec.internal.main.presentation.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * Only the first emission chooses the state; later empty lists just update the data.
 */
internal suspend fun loadTopicsJob(
    flow: Flow<List<Topic>>,
    model: TopicListViewModel
) {
    flow.collect {
        // Only the first emission decides between the empty and the filled state.
        if (!model.initialLoadHandled) {
            model.initialLoadHandled = true
            if (it.isEmpty()) {
                model.showEmptyState()
            } else {
                model.showTopics()
            }
        }
        // Posted on every emission, the first included.
        model.topics.postValue(it)
    }
}
