/*
 * Creates a reply by passing the OutgoingReply held at construction to the replies repository's
 * createReply on each execute call, yielding the repository's Long on success.
 */
package com.syrotec.internal.domain.usecase.reply

import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.model.OutgoingReply
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

/**
 * The reply is fixed at construction, so sending a different reply needs a new instance.
 */
class ReplyCreateUseCase(
    private val repliesRepository: IRepliesRepository,
    private val outgoingReply: OutgoingReply
) : UseCase<Long, CommonError> {
    
    /**
     * Failures become CommonError; a successful result passes through from the repository
     * unchanged.
     */
    override suspend fun execute() =
        repliesRepository.createReply(outgoingReply)
            .mapFailure { CommonError.fromThrowable(it) }
}
