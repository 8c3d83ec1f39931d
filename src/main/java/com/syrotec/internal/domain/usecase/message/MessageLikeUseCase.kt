/*
 * Likes one message by id: execute sends only message.common.id to the repository's likeMessage
 * and converts the result with mapToggleResult into the Unit/ToggleActionError shape the class
 * declares.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class MessageLikeUseCase(private val messagesRepository: IMessagesRepository,
			 private val message: Message) : UseCase<Unit, ToggleActionError> {
    override suspend fun execute() =
        messagesRepository.likeMessage(message.common.id)
            .mapToggleResult()
}
