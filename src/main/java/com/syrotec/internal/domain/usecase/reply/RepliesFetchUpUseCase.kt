/*
 * Fetches replies upward from the given window and converts any failure to a CommonError through
 * CommonError.fromThrowable; success carries no value.
 */
package com.syrotec.internal.domain.usecase.reply

import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class RepliesFetchUpUseCase(
    private val repliesRepository: IRepliesRepository,
    private val window: RepliesWindow
) : UseCase<Unit, CommonError> {
    
    /**
     * Unlike the downward fetch, no message update follows.
     */
    override suspend fun execute() =
        repliesRepository.fetchRepliesUp(window)
            .mapFailure { CommonError.fromThrowable(it) }
}
