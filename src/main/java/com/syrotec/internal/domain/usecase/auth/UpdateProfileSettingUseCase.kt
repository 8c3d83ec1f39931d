/*
 * Applies one changed ProfileSetting through the profile repository, then converts the repository
 * result with mapToggleResult into a Result whose failures are ToggleActionError.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.ProfileSetting
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

/**
 * The setting is fixed at construction, so each instance applies that single change every time
 * execute runs.
 */
class UpdateProfileSettingUseCase(
    private val profileRepository: IProfileRepository,
    private val updatedSetting: ProfileSetting
) : UseCase<Unit, ToggleActionError> {

    override suspend fun execute(): Result<Unit, ToggleActionError> = profileRepository
        .updateProfileSetting(updatedSetting).mapToggleResult()
}
