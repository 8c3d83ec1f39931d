/*
 * Returns the profile repository's flow of profiles, which may emit null, wrapped in a success
 * result so it fits the UseCase contract.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow

class GetProfileUseCase(
    private val profileRepository: IProfileRepository
) : UseCase<Flow<Profile?>, Nothing> {

    override suspend fun execute(): Result<Flow<Profile?>, Nothing> {
        // With Nothing as the error type, this call has no failure case.
        return Result.success(profileRepository.getProfileFlow())
    }
}
