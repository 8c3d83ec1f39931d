/*
 * Asks the profile repository for a profile update and rewraps its result: a success passes the
 * fetched profile through, while a failure's throwable is converted with
 * CommonError.fromThrowable.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class FetchProfileUpdateUseCase(
    private val profileRepository: IProfileRepository
) : UseCase<Profile, CommonError> {

    override suspend fun execute(): Result<Profile, CommonError> {
        // Only the error side changes type here, from the repository's throwable to CommonError.
        return when (val result = profileRepository.fetchProfileUpdate()) {
            is Result.Success -> Result.success(result.value)
            is Result.Failure -> Result.failure(CommonError.fromThrowable(result.error))
        }
    }
}
