/*
 * Reports a reply by passing it to the repository's report call and converting that result with
 * mapToggleResult into Unit or a ToggleActionError.
 */
package com.syrotec.internal.domain.usecase.reply

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

/**
 * Each instance is bound to a single reply.
 */
class ReplyReportUseCase(
    private val repliesRepository: IRepliesRepository,
    private val reply: Reply,
) : UseCase<Unit, ToggleActionError> {
    override suspend fun execute(): Result<Unit, ToggleActionError> {
        return repliesRepository.report(reply).mapToggleResult()
    }
}
