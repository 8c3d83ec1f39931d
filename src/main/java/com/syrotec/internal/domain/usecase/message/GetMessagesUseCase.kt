/*
 * Returns the repository's stream of message windows for a chat under one filter type, always as a
 * success. The flow is handed back without being collected here, and the Unit error type is never
 * used for a failure.
 */
package com.syrotec.internal.domain.usecase.message

import kotlinx.coroutines.flow.Flow
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetMessagesUseCase(
        private val messagesRepository: IMessagesRepository,
        private val chatId: Long,
        private val filterType: MessageFilterType
) : UseCase<Flow<List<MessagesWindow>>, Unit> {

    override suspend fun execute(): Result<Flow<List<MessagesWindow>>, Unit> =
            Result.success(messagesRepository.getMessages(chatId, filterType))
}
