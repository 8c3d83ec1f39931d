/*
 * Creates the app-level use cases that observe policies and the profile and that perform logout,
 * each wired to the repository or logout handler given at construction.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.ILogoutHandler
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.repository.IPoliciesRepository
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.auth.GetProfileUseCase
import com.syrotec.internal.domain.usecase.auth.LogoutUseCase
import com.syrotec.internal.domain.usecase.policy.GetPoliciesUseCase

import kotlinx.coroutines.flow.Flow

class SyrotecUseCaseFactory(
    private val profileRepository: IProfileRepository,
    private val policiesRepository: IPoliciesRepository,
    private val logoutHandler: ILogoutHandler
) {

    fun getGetPoliciesUseCase(): UseCase<Flow<List<Policy>>, Unit> =
        GetPoliciesUseCase(policiesRepository)

    /**
     * The Flow emits a nullable Profile, so collectors must handle null; the Unit error type means
     * failures carry no detail.
     */
    fun getGetProfileUseCase(): UseCase<Flow<Profile?>, Unit> =
        GetProfileUseCase(profileRepository)

    fun getLogoutUseCase(): UseCase<Unit, Unit> = LogoutUseCase(logoutHandler)
}
