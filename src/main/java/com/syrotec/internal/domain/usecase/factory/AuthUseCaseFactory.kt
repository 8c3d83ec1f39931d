/*
 * Builds the authentication-related use cases, handing each one the repository or analytics
 * manager it needs along with any per-call argument. Every getter creates a new instance per call.
 * The results are typed as UseCase, so callers see only the success and error types.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.repository.IPoliciesRepository
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.auth.FetchProfileUpdateUseCase
import com.syrotec.internal.domain.usecase.auth.RegisterError
import com.syrotec.internal.domain.usecase.auth.RegisterPushTokenUseCase
import com.syrotec.internal.domain.usecase.auth.RegisterUseCase
import com.syrotec.internal.domain.usecase.auth.SendAnalyticsUseCase
import com.syrotec.internal.domain.usecase.policy.FetchPoliciesUpdateUseCase
import com.syrotec.internal.main.analytics.AnalyticsManager

class AuthUseCaseFactory(
    private val profileRepository: IProfileRepository,
    private val policiesRepository: IPoliciesRepository,
    private val analyticsManager: AnalyticsManager
) {

    /**
     * The push token is captured by the use case, so a different token needs a new instance.
     */
    fun getRegisterPushTokenUseCase(pushToken: String): UseCase<Unit, CommonError> =
        RegisterPushTokenUseCase(profileRepository, pushToken)

    fun getFetchPoliciesUpdateUseCase(): UseCase<Unit, CommonError> =
        FetchPoliciesUpdateUseCase(policiesRepository)

    fun getFetchProfileUpdateUseCase(): UseCase<Profile, CommonError> =
        FetchProfileUpdateUseCase(profileRepository)

    /**
     * A deviceId left at its default reaches RegisterUseCase as null. Registration failures come
     * back as RegisterError rather than CommonError.
     */
    fun getRegisterUseCase(deviceId: String? = null): UseCase<Profile, RegisterError> =
        RegisterUseCase(profileRepository, deviceId)

    fun getSendAnalyticsUseCase(): UseCase<Unit, CommonError> =
        SendAnalyticsUseCase(analyticsManager)
}
