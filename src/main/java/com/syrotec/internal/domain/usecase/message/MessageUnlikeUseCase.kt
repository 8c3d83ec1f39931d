/*
 * Removes a like from one message: the mirror of the like case, execute sends message.common.id to
 * unlikeMessage and maps the outcome via mapToggleResult to Unit/ToggleActionError.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class MessageUnlikeUseCase(private val messagesRepository: IMessagesRepository,
			   private val message: Message) : UseCase<Unit, ToggleActionError> {
    override suspend fun execute() =
        messagesRepository.unlikeMessage(message.common.id)
            .mapToggleResult()
}
