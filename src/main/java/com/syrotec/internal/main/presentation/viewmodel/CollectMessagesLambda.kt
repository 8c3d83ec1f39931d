/*
 * Invoking it collects the given message-list flow into the view model through a
 * MessagesCollector.
 */
package com.syrotec.internal.main.presentation.viewmodel

import kotlinx.coroutines.flow.Flow

private class CollectMessagesLambda(
    private val flow: Flow<List<MessageUI>>,
    private val model: TopicMessagesViewModel
) {
    suspend operator fun invoke() = flow.collect(MessagesCollector(model))
}
