/*
 * Sends an outgoing message through the messages repository, turns any failure into a common error
 * and passes a successful Long through. Only after a success does it start a topics-updates fetch
 * on the IO dispatcher, and then it returns the mapped result.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.OutgoingMessage
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MessageCreateUseCase(
        private val messagesRepository: IMessagesRepository,
        private val topicsRepository: ITopicsRepository,
        private val message: OutgoingMessage
) : UseCase<Long, CommonError> {

    override suspend fun execute(): Result<Long, CommonError> {
        val result = messagesRepository.createMessage(message)
        val mappedResult = if (result.isFailure()) {
            val error = (result as Result.Failure).error as Throwable
            Result.failure(CommonError.fromThrowable(error))
        } else {
            val responseMessage = (result as Result.Success).value
            Result.success(responseMessage)
        }
        if (mappedResult.isSuccess()) {
            // Refresh topic updates once the message was created
            withContext(Dispatchers.Unconfined) {
                // withContext waits for its child coroutines, so execute returns only after this
                // fetch finishes even though the async result is never awaited, and an exception
                // from the fetch surfaces from withContext.
                async(Dispatchers.IO) {
                    topicsRepository.fetchTopicsUpdates(false)
                }
            }
        }
        return mappedResult
    }
}
