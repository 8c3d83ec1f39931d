/*
 * Wraps an upstream flow of one optional stored message so each emission reaches the caller as a
 * domain message, through a new MessageMapCollector per collect call.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.domain.model.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MessageMapFlow(
    private val flow: Flow<MessageFull?>,
    private val repository: MessagesRepository,
) : Flow<Message?> {
    override suspend fun collect(collector: FlowCollector<Message?>) {
        flow.collect(MessageMapCollector(collector, repository))
    }
}
