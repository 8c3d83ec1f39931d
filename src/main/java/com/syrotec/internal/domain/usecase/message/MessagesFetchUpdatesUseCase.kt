/*
 * Fetches updates for one chat, identified only by its chatId, via fetchMessagesUpdates; success
 * is Unit and a failure is converted into a CommonError with fromThrowable.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class MessagesFetchUpdatesUseCase(private val messagesRepository: IMessagesRepository,
				  private val chatId: Long) : UseCase<Unit, CommonError> {
    override suspend fun execute() =
        messagesRepository.fetchMessagesUpdates(chatId)
            .mapFailure { CommonError.fromThrowable(it) }
}
