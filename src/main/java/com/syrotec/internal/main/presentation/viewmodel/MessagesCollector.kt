/*
 * Posts each emitted message list to the view model's LiveData and starts the model's initial
 * fetch on the first emission only.
 */
package com.syrotec.internal.main.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class MessagesCollector(
    private val model: TopicMessagesViewModel
) : FlowCollector<List<MessageUI>> {
    override suspend fun emit(value: List<MessageUI>) = postMessages(value)

    private suspend fun postMessages(value: List<MessageUI>) {
        // The first emission triggers the initial fetch once.
        if (!model.initialLoadDone) {
            // The flag is set before initialFetch, so later emissions skip the fetch.
            model.initialLoadDone = true
            model.initialFetch(false)
        }
        // postValue works from a background coroutine, and quick successive posts may merge into
        // the latest.
        model.messagesMutableLiveData.postValue(value)
    }
}
