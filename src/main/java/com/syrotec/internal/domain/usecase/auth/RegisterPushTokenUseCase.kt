/*
 * Sends the push token given at construction to the profile repository for registration,
 * forwarding a success and converting a failure's throwable to a CommonError.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class RegisterPushTokenUseCase(
    private val profileRepository: IProfileRepository,
    private val pushToken: String
) : UseCase<Unit, CommonError> {

    override suspend fun execute(): Result<Unit, CommonError> {
        // The token is fixed per instance, so registering a different token needs a new use case.
        return when (val result = profileRepository.registerPushToken(pushToken)) {
            is Result.Success -> Result.success(result.value)
            is Result.Failure -> Result.failure(CommonError.fromThrowable(result.error))
        }
    }
}
