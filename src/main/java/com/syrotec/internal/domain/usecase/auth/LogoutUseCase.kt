/*
 * Runs the logout handler and forwards its success value; any failure's details are dropped and
 * replaced with Unit, so callers only learn that logout failed.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.ILogoutHandler
import com.syrotec.internal.domain.usecase.UseCase

class LogoutUseCase(
    private val logoutHandler: ILogoutHandler
) : UseCase<Unit, Unit> {

    override suspend fun execute(): Result<Unit, Unit> {
        return when (val result = logoutHandler.logout()) {
            is Result.Success -> Result.success(result.value)
            is Result.Failure -> Result.failure(Unit)
        }
    }
}
