/*
 * Wraps one repository request for topic updates, scoped by the subscribed flag, as a use case
 * whose success carries only Unit.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

/**
 * Fetches topic updates; a failure is mapped to a [CommonError].
 */
class FetchTopicUpdatesUseCase(
    private val topicsRepository: ITopicsRepository,
    private val subscribed: Boolean,
) : UseCase<Unit, CommonError> {
    /**
     * The flag fixed at construction goes straight to fetchTopicsUpdates, and each call of execute
     * issues the request again.
     */
    override suspend fun execute() =
        when (val result = topicsRepository.fetchTopicsUpdates(subscribed)) {
            is com.syrotec.internal.core.Result.Success -> Result.success(result.value)
            is com.syrotec.internal.core.Result.Failure -> Result.failure(CommonError.fromThrowable(result.error))
        }
}
