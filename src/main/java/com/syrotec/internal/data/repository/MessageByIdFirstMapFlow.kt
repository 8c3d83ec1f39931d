/*
 * Adapts an upstream flow of stored message lists into a flow of message windows for one chat and
 * filter. Each collect wraps the caller's collector in a new MessageByIdFirstMapCollector and
 * collects upstream with it.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.MessagesWindow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MessageByIdFirstMapFlow(
    private val flow: Flow<@JvmSuppressWildcards List<MessageFull>>,
    private val repository: MessagesRepository,
    private val chatId: Long,
    private val filterType: MessageFilterType
) : Flow<List<MessagesWindow>> {
    override suspend fun collect(collector: FlowCollector<List<MessagesWindow>>) {
        flow.collect(MessageByIdFirstMapCollector(collector, repository, chatId, filterType))
    }
}
