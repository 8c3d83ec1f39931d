/*
 * Converts a single stored message into a domain message for the repository's current profile and
 * emits it to the wrapped collector. A null value passes through as null.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.data.mappers.mapToMessage
import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.domain.model.Message
import kotlinx.coroutines.flow.FlowCollector

internal class MessageMapCollector(
    private val collector: FlowCollector<Message?>,
    private val repository: MessagesRepository,
) : FlowCollector<MessageFull?> {
    override suspend fun emit(value: MessageFull?) = collector.emit(value?.mapToMessage(repository.getProfileId()))
}
