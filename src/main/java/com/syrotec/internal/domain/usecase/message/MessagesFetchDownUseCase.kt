/*
 * Requests messages below a given MessagesWindow through fetchMessagesDown; success yields Unit
 * and carries no messages.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class MessagesFetchDownUseCase(
    private val messagesRepository: IMessagesRepository,
    private val window: MessagesWindow
) : UseCase<Unit, CommonError> {
    /**
     * mapFailure rewrites only the failure side, turning it into a CommonError via fromThrowable.
     */
    override suspend fun execute() =
        messagesRepository.fetchMessagesDown(window)
            .mapFailure { CommonError.fromThrowable(it) }
}
