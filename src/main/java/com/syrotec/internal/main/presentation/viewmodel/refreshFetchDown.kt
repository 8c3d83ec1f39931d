/*
 * Picks a fetch-down replies use case from the loaded list or from the main message, then launches
 * it as a refresh.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.main.presentation.adapter.reply.toRepliesList

private fun refreshFetchDown(
    currentMessages: List<Any>?,
    mainMessage: Message?,
    model: RepliesViewModel
) {
    val useCase = when {
        currentMessages != null && currentMessages.toRepliesList().isNotEmpty() -> {
            // The branch runs only when toRepliesList yields something, and the first element of
            // the list anchors the fetch.
            val oldest = currentMessages.first()
            model.repliesUseCaseFactory.getRepliesFetchDownUseCase(oldest)
        }
        mainMessage != null -> {
            // With no loaded replies, an empty window built from the main message's chat id and id
            // starts the fetch.
            val repliesWindow =
                RepliesWindow.emptyWindow(mainMessage.common.chatId, mainMessage.common.id)
            model.repliesUseCaseFactory.getRepliesFetchDownUseCase(repliesWindow)
        }
        else -> null
    }
    if (useCase != null) {
        model.launchAsRefresh(
            useCase,
            onSuccess = { refreshSuccessNoop(it) },
            onFailure = { error -> handleRefreshFailure(model, error) }
        )
    } else {
        // With nothing to fetch, the refresh indicator is switched off here, because no launched
        // flow will do it.
        model.refreshInProgressMutableLiveData.postValue(false)
    }
}
