/*
 * Wraps the repository's observable stream for one message id in an always-successful result, so
 * the Unit error type is never used for a failure.
 */
package com.syrotec.internal.domain.usecase.message

import kotlinx.coroutines.flow.Flow
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetMessageUseCase(
        private val messagesRepository: IMessagesRepository,
        private val messageId: Long
) : UseCase<Flow<Message?>, Unit> {

    override suspend fun execute(): Result<Flow<Message?>, Unit> =
            Result.success(messagesRepository.getMessage(messageId))
}
