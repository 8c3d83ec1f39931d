/*
 * Asks the messages repository for message windows around one message in a chat and turns
 * repository failures into this lookup's own error type. A success passes its flow through
 * unchanged. On failure the error is cast to Throwable, and an API error with the token-not-found
 * code becomes MessageNotExists. Every other failure is wrapped as a common error.
 */
package com.syrotec.internal.domain.usecase.message

import kotlinx.coroutines.flow.Flow
import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ErrorCode
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class GetMessageByIdUseCase(
        private val messagesRepository: IMessagesRepository,
        private val window: MessagesWindow,
        private val chatId: Long,
        private val messageId: Long,
        private val filterType: MessageFilterType
) : UseCase<Flow<List<MessagesWindow>>, GetMessageByIdError> {

    override suspend fun execute(): Result<Flow<List<MessagesWindow>>, GetMessageByIdError> {
        val result =
                messagesRepository.getMessageById(window, chatId, messageId, filterType)
        return when (result) {
            is Result.Failure -> {
                // Requires the repository's failure payload to be a Throwable, otherwise this cast
                // throws ClassCastException.
                val error = result.error as Throwable
                val mappedError = when (error) {
                    is ApiErrorException -> {
                        // Only this single error code maps to MessageNotExists; any other API code
                        // takes the common-error path, like non-API throwables.
                        if (error.errorCode == ErrorCode.TOKEN_NOT_FOUND) {
                            GetMessageByIdError.MessageNotExists
                        } else {
                            GetMessageByIdError.Common(CommonError.fromThrowable(error))
                        }
                    }
                    else -> GetMessageByIdError.Common(CommonError.fromThrowable(error))
                }
                Result.failure(mappedError)
            }
            is Result.Success -> Result.success(result.value)
        }
    }
}
