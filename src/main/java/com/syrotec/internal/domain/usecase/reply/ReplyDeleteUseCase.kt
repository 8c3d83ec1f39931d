/*
 * Deletes one reply through the replies repository and reports the outcome with ToggleActionError
 * as the error type.
 */
package com.syrotec.internal.domain.usecase.reply

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class ReplyDeleteUseCase(
    private val repliesRepository: IRepliesRepository,
    private val reply: Reply
) : UseCase<Unit, ToggleActionError> {
    
    /**
     * mapToggleResult turns the repository's result into this use case's Unit or ToggleActionError
     * form.
     */
    override suspend fun execute() =
        repliesRepository.deleteReply(reply).mapToggleResult()
}
