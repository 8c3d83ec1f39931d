/*
 * Fetches replies downward from a window, then refreshes message updates for that window's chat,
 * running the second fetch only after the first succeeds.
 */
package com.syrotec.internal.domain.usecase.reply

import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class RepliesFetchDownUseCase(
    private val repliesRepository: IRepliesRepository,
    private val messagesRepository: IMessagesRepository,
    private val window: RepliesWindow
) : UseCase<Unit, CommonError> {
    
    // A failed replies fetch is returned as is; otherwise the chat's messages are refreshed.
    override suspend fun execute() =
        repliesRepository.fetchRepliesDown(window).let { result ->
            if (result.failureOrNull() != null) {
                // mapFailure here only converts the throwable into a CommonError, and the messages
                // fetch is skipped.
                result.mapFailure { CommonError.fromThrowable(it) }
            } else {
                // This fetch's outcome alone becomes the use case's result.
                messagesRepository.fetchMessagesUpdates(window.chatId)
                    .mapFailure { CommonError.fromThrowable(it) }
            }
        }
}
