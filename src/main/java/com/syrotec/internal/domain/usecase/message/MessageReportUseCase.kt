/*
 * Reports one message: execute passes the repository both the chat id and the message id from
 * message.common, unlike the like and unlike cases, then maps the outcome through mapToggleResult.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class MessageReportUseCase(private val messagesRepository: IMessagesRepository,
			 private val message: Message) : UseCase<Unit, ToggleActionError> {
    override suspend fun execute() =
        messagesRepository.reportMessage(message.common.chatId, message.common.id)
            .mapToggleResult()
}
