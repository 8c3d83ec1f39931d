/*
 * Refreshes a topic's message list: empty input falls back to initial loading; otherwise the
 * filter type picks an up or down fetch use case anchored on the first message, which runs on the
 * view model scope.
 */
package com.syrotec.internal.main.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.main.presentation.adapter.message.toMessageList
import kotlinx.coroutines.launch

suspend fun refreshMessages(messages: List<Any>?, model: TopicMessagesViewModel, initialFetch: Boolean) {
    // A non-null list that converts to no messages also goes to loadInitial.
    if (messages == null || messages.toMessageList().isEmpty()) {
        model.loadInitial(initialFetch)
        return
    }
    model.filterType.let { type ->
        when (type) {
            MessageFilterType.NEW -> {
                model.useCaseFactory.getMessagesFetchUpUseCase(messages.first())
            }
            MessageFilterType.DEFAULT -> {
                model.useCaseFactory.getMessagesFetchDownUseCase(messages.first())
            }
            MessageFilterType.MY,
            MessageFilterType.TOP -> {
                // MY and TOP yield null, so no use case is launched and the run block clears the
                // refresh flag.
                if (initialFetch) model.init()
                null
            }
        }
    }?.let { useCase ->
        model.viewModelScope.launch(model.defaultUseCaseExecutionCoroutineContext) {
            // The refresh indicator follows the use case run
            likeMessageLaunch(
                    { model.refreshInProgressMutableLiveData.postValue(true) },
                    useCase,
                    { model.refreshInProgressMutableLiveData.postValue(false) },
                    { refreshInvokeSuspend1(it) },
                    { refreshInvokeSuspend2(model, it) }
            )
        }
    } ?: run {
        model.refreshInProgressMutableLiveData.postValue(false)
    }
}
