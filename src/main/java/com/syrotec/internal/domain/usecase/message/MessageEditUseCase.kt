/*
 * Edits one message: the constructor fixes the repository, the target Message and its new text,
 * and execute hands both to editMessage, mapping the outcome to the declared
 * Unit/ToggleActionError result.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class MessageEditUseCase(private val messagesRepository: IMessagesRepository,
			 private val message: Message,
			 private val newContent: String) : UseCase<Unit, ToggleActionError> {
    override suspend fun execute() =
        messagesRepository.editMessage(message, newContent)
            .mapToggleResult()
}
