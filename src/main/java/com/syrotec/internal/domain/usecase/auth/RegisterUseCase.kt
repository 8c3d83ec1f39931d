/*
 * Registers a device through the profile repository and returns the resulting Profile, sorting any
 * failure into a RegisterError.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ErrorCode
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import java.util.UUID

class RegisterUseCase(
    private val profileRepository: IProfileRepository,
    private val deviceId: String? = null
) : UseCase<Profile, RegisterError> {

    override suspend fun execute(): Result<Profile, RegisterError> {
        // When no id is supplied, a new random UUID string is made on each execute call, so
        // repeated runs register under different ids.
        val deviceId = deviceId ?: UUID.randomUUID().toString()

        return when (val result = profileRepository.register(deviceId)) {
            is Result.Success -> Result.success(result.value)
            is Result.Failure -> {
                val error = result.error
                // Only an ApiErrorException whose errorCode is USER_ALREADY_EXISTS becomes
                // UserAlreadyExists; other API error codes and every other throwable are wrapped
                // as Common through CommonError.fromThrowable.
                val registerError = when (error) {
                    is ApiErrorException -> {
                        when (error.errorCode) {
                            ErrorCode.USER_ALREADY_EXISTS -> RegisterError.UserAlreadyExists
                            else -> RegisterError.Common(CommonError.fromThrowable(error))
                        }
                    }
                    else -> RegisterError.Common(CommonError.fromThrowable(error))
                }
                Result.failure(registerError)
            }
        }
    }
}
