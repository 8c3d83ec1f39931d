/*
 * Deletes the given message through the messages repository and converts the repository result
 * with the shared mapToggleResult helper into a ToggleActionError result. No error mapping of its
 * own happens here.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class MessageDeleteUseCase(
        private val messagesRepository: IMessagesRepository,
        private val message: Message
) : UseCase<Unit, ToggleActionError> {

    override suspend fun execute(): Result<Unit, ToggleActionError> {
        val result = messagesRepository.deleteMessage(message)
        return result.mapToggleResult()
    }
}
