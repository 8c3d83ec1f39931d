/*
 * Asks the analytics manager to send its events and converts the outcome: a success is forwarded
 * and a failure's throwable becomes a CommonError.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.main.analytics.AnalyticsManager

class SendAnalyticsUseCase(
    private val analyticsManager: AnalyticsManager
) : UseCase<Unit, CommonError> {
    override suspend fun execute(): Result<Unit, CommonError> {
        // The use case takes no event data, so what gets sent is decided inside the manager.
        return when (val result = analyticsManager.sendEvents()) {
            is Result.Success -> Result.success(result.value)
            is Result.Failure -> Result.failure(CommonError.fromThrowable(result.error))
        }
    }
}
