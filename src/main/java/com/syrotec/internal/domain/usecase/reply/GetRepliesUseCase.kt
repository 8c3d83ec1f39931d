/*
 * Exposes the reply windows for one parent message in one chat as a Flow.
 */
package com.syrotec.internal.domain.usecase.reply

import kotlinx.coroutines.flow.Flow
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetRepliesUseCase(
    private val repliesRepository: IRepliesRepository,
    private val chatId: Long,
    private val parentMessageId: Long
) : UseCase<Flow<List<RepliesWindow>>, Unit> {
    
    /**
     * The repository's Flow is wrapped in Result.success, so this use case never returns a failure
     * result.
     */
    override suspend fun execute() =
        Result.success(repliesRepository.getReplies(chatId, parentMessageId))
}
