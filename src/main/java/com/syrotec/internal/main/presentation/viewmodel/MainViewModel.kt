/*
 * Decides what to sync for a profile result: a present profile triggers push-token registration,
 * profile and policy refreshes and analytics, while an empty Optional starts user registration.
 * Both dependencies are resolved from the ServiceLocator under the "scope_auth" scope when the
 * view model is built. Registration is guarded by registerJob so that a second call while one is
 * running does nothing. A successful registration then registers the push token and refreshes
 * policies.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.usecase.auth.RegisterError
import com.syrotec.internal.domain.usecase.factory.AuthUseCaseFactory
import com.syrotec.internal.main.util.Optional
import com.syrotec.support.FirebasePushTokenProvider
import kotlinx.coroutines.Job

internal class MainViewModel: BaseViewModel(scopeName = "scope_auth") {

    private val authUseCaseFactory = ServiceLocator.get<AuthUseCaseFactory>(
        scopeName,
        TypeQualifier(AuthUseCaseFactory::class),
        emptyParametersHolder()
    )

    private val pushTokenProvider = ServiceLocator.get<FirebasePushTokenProvider>(
        scopeName,
        TypeQualifier(FirebasePushTokenProvider::class),
        emptyParametersHolder()
    )

    /**
     * Non-null only while a registration launched by registerUser is running; onFinish resets it
     * so a later call can start again.
     */
    private var registerJob: Job? = null

    private fun registerUser() {
        // Registration is already running
        if (registerJob != null) return
        registerJob = launchWithProgress(
            useCase = authUseCaseFactory.getRegisterUseCase(),
            onSuccess = { profile ->
                registerPushes()
                updatePolicies()
            },
            onError = { error ->
                when (error) {
                    RegisterError.UserAlreadyExists -> registerUser()
                    is RegisterError.Common -> handleCommonError(error.commonError)
                }
            },
            onFinish = {
                registerJob = null
            }
        )
    }

    private fun registerPushes() {
        val token = pushTokenProvider.getToken()
        // A null, empty or whitespace-only token means the register-push-token use case is never
        // built or launched.
        if (token.isNullOrBlank()) return
        // The empty onError means failures of this call are dropped without reaching
        // handleCommonError.
        launch(
            useCase = authUseCaseFactory.getRegisterPushTokenUseCase(token),
            onError = { }
        )
    }

    private fun sendAnalytics() {
        launch(
            useCase = authUseCaseFactory.getSendAnalyticsUseCase(),
            onError = { }
        )
    }

    private fun updatePolicies() {
        launch(
            useCase = authUseCaseFactory.getFetchPoliciesUpdateUseCase(),
            onError = { }
        )
    }

    private fun updateProfile() {
        launch(
            useCase = authUseCaseFactory.getFetchProfileUpdateUseCase(),
            onError = { }
        )
    }

    /**
     * For example, Optional(profile) runs the four sync calls, Optional(null) calls registerUser,
     * and a null argument does nothing.
     */
    fun syncData(profileOptional: Optional<Profile>?) = when {
        profileOptional?.value != null -> {
            registerPushes()
            updateProfile()
            updatePolicies()
            sendAnalytics()
        }
        profileOptional != null -> registerUser()
        else -> { /* ignore. no implementation for that case */ }
    }
}
