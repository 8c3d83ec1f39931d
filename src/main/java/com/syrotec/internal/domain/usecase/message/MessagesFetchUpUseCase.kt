/*
 * Counterpart of the downward fetch: requests messages above the given MessagesWindow via
 * fetchMessagesUp, returning Unit on success and a CommonError built by fromThrowable on failure.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class MessagesFetchUpUseCase(private val messagesRepository: IMessagesRepository,
			     private val window: MessagesWindow) : UseCase<Unit, CommonError> {
    override suspend fun execute() =
        messagesRepository.fetchMessagesUp(window)
            .mapFailure { CommonError.fromThrowable(it) }
}
