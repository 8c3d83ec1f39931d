/*
 * Runs one repository fetch of a window of topics, scoped by the subscribed flag, as a use case
 * whose success carries only Unit.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

/**
 * Fetches a window of topics; a failure is mapped to a [CommonError].
 */
class FetchTopicsUseCase(
    private val topicsRepository: ITopicsRepository,
    private val subscribed: Boolean,
) : UseCase<Unit, CommonError> {
    /**
     * Each call of execute invokes fetchTopicsWindow anew with the flag fixed at construction, and
     * the throwable is converted through CommonError.fromThrowable.
     */
    override suspend fun execute() =
        when (val result = topicsRepository.fetchTopicsWindow(subscribed)) {
            is com.syrotec.internal.core.Result.Success -> Result.success(result.value)
            is com.syrotec.internal.core.Result.Failure -> Result.failure(CommonError.fromThrowable(result.error))
        }
}
