/*
 * Turns each list of stored messages emitted upstream into message windows for one chat and filter
 * type, then forwards them to the wrapped collector. MessageByIdFirstMapFlow creates one of these
 * per collection.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.data.mappers.mapToMessage
import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.MessagesWindow
import kotlinx.coroutines.flow.FlowCollector

internal class MessageByIdFirstMapCollector(
    private val collector: FlowCollector<List<MessagesWindow>>,
    private val repository: MessagesRepository,
    private val chatId: Long,
    private val filterType: MessageFilterType
) : FlowCollector<List<@JvmSuppressWildcards MessageFull>> {
    override suspend fun emit(value: List<@JvmSuppressWildcards MessageFull>) {
        // getProfileId is called once per element, so every message is mapped for the repository's
        // current profile.
        val messages = value.map { it.mapToMessage(repository.getProfileId()) }
        // An empty list still goes through toWindows, and whatever it returns is emitted.
        collector.emit(with(repository) { messages.toWindows(chatId, filterType) })
    }
}
