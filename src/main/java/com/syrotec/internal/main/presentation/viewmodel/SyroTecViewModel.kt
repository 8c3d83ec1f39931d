/*
 * Holds the profile, policy and logout state for the screen as LiveData, and records foreground
 * sessions for analytics. Each load resolves a use case from a factory found through
 * ServiceLocator and runs it on defaultUseCaseExecutionCoroutineContext. On success it switches to
 * Main and collects the returned Flow in viewModelScope, posting every emission to LiveData.
 * Failures are logged and passed to handleCommonError. SessionObserver is registered forever in
 * init and must be removed in onCleared.
 */
package com.syrotec.internal.main.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.factory.SyrotecUseCaseFactory
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.presentation.util.analyticsEvent
import com.syrotec.internal.main.util.ActivityForegroundEvents
import com.syrotec.internal.main.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The scope name passed here is the one read back as scopeName when the use case factory is looked
 * up below.
 */
internal class SyroTecViewModel : BaseViewModel(scopeName = "scope_syrotec") {

    /**
     * Only ever set to true, and that happens whether the logout request succeeds or fails.
     */
    private val mutableLogoutLiveData = MutableLiveData<Boolean>()
    /**
     * Optional.ofNullable turns a null profile from the flow into an empty Optional instead of
     * posting null.
     */
    private val mutableProfileLiveData = MutableLiveData<Optional<Profile>>()
    private val mutablePoliciesLiveData = MutableLiveData<List<Policy>>()

    val logoutLiveData: LiveData<Boolean>
        get() = mutableLogoutLiveData
    val profileLiveData: LiveData<Optional<Profile>>
        get() = mutableProfileLiveData
    val policiesLiveData: LiveData<List<Policy>>
        get() = mutablePoliciesLiveData

    /**
     * Read only when a session ends, where it becomes the event's isNewUser value.
     */
    var analyticsEnabled = false

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this must stay above
     * init; otherwise initPoliciesFlow would read an uninitialized factory.
     */
    private val useCaseFactory: SyrotecUseCaseFactory = ServiceLocator.get(
        scopeName,
        TypeQualifier(SyrotecUseCaseFactory::class),
        emptyParametersHolder()
    ) as SyrotecUseCaseFactory
    /**
     * Also has to be declared before init, which registers it.
     */
    private val sessionObserver = SessionObserver()

    init {
        // observeForever is not bound to any lifecycle, so the observer stays registered until
        // onCleared removes it.
        ActivityForegroundEvents.observeForever(sessionObserver)
        // Policies start loading at construction, while the profile loads only when
        // checkProfileRegistered is called.
        initPoliciesFlow()
    }

    fun checkProfileRegistered() {
        val profileUseCase = useCaseFactory.getGetProfileUseCase()
        viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
            val result = profileUseCase.execute()
            result.getOrNull()?.let {
                // On success the result is a Flow, and collecting it keeps profile updates
                // arriving until viewModelScope is cancelled.
                withContext(Dispatchers.Main) { observeProfile(it) }
            }
            result.failureOrNull()?.let {
                withContext(Dispatchers.Main) {
                    log(it.toString())
                    // The error is typed as Any so one when can match both error families. Any
                    // other type is only logged, and AlreadySameValueError is dropped.
                    when (val error: Any = it) {
                        is CommonError -> handleCommonError(error)
                        is ToggleActionError -> {
                            when (error) {
                                is ToggleActionError.Common -> {
                                    handleCommonError(error.commonError)
                                }
                                is ToggleActionError.AlreadySameValueError -> {
                                    // Ignore this error
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initPoliciesFlow() {
        val policiesUseCase = useCaseFactory.getGetPoliciesUseCase()
        viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
            val result = policiesUseCase.execute()
            result.getOrNull()?.let {
                // Policy collection runs in viewModelScope, so it stops only when the ViewModel is
                // cleared.
                withContext(Dispatchers.Main) { observePolicies(it) }
            }
            result.failureOrNull()?.let {
                withContext(Dispatchers.Main) {
                    log(it.toString())
                    when (val error: Any = it) {
                        is CommonError -> handleCommonError(error)
                        is ToggleActionError -> {
                            when (error) {
                                is ToggleActionError.Common -> {
                                    handleCommonError(error.commonError)
                                }
                                is ToggleActionError.AlreadySameValueError -> {
                                    // Ignore this error
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observePolicies(flow: Flow<List<Policy>>) {
        flow.onEach { policies ->
            log("syrotec-debug", "Policies updated: $policies")
            // postValue is used because the collector may not run on the main thread. Several
            // emissions posted before the main thread handles them can reach observers as only the
            // last one.
            mutablePoliciesLiveData.postValue(policies)
        }.launchIn(viewModelScope)
    }

    private fun observeProfile(flow: Flow<Profile?>) {
        flow.onEach { profile ->
            log("syrotec-debug", "Profile updated: $profile")
            mutableProfileLiveData.postValue(Optional.ofNullable(profile))
        }.launchIn(viewModelScope)
    }

    fun logout() {
        val logoutUseCase = useCaseFactory.getLogoutUseCase()
        viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
            val result = logoutUseCase.execute()
            result.getOrNull()?.let {
                // A successful logout result is not inspected; any success value signals logout.
                withContext(Dispatchers.Main) { mutableLogoutLiveData.postValue(true) }
            }
            result.failureOrNull()?.let {
                withContext(Dispatchers.Main) {
                    log(it.toString())
                    // The user is logged out locally even when the request fails
                    mutableLogoutLiveData.postValue(true)
                    // The error is still routed to handleCommonError even though logout has
                    // already been posted.
                    when (val error: Any = it) {
                        is CommonError -> handleCommonError(error)
                        is ToggleActionError -> {
                            when (error) {
                                is ToggleActionError.Common -> {
                                    handleCommonError(error.commonError)
                                }
                                is ToggleActionError.AlreadySameValueError -> {
                                    // Ignore this error
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Removing the observer matters here, since the observeForever registration would
        // otherwise keep this ViewModel reachable after it is cleared.
        ActivityForegroundEvents.removeObserver(sessionObserver)
        super.onCleared()
    }

    /**
     * It is an inner class so it can read analyticsEnabled when a session closes.
     */
    inner class SessionObserver : Observer<Boolean?> {

        /**
         * Holds the start time of the open session, or null when no session is open.
         */
        private var sessionStart: Long? = null
        private var lastActive: Boolean? = null

        override fun onChanged(active: Boolean?) {
            onSessionChanged(active)
        }

        private fun onSessionChanged(active: Boolean?) {
            // Null events are ignored entirely and do not change lastActive.
            if (active != null) {
                if (active) {
                    // A repeated true does not restart the session. For example, true at 1000 sets
                    // sessionStart to 1000, a second true leaves it alone, and false at 5000 emits
                    // start 1000 and finish 5000.
                    if (lastActive != true) {
                        log("syrotec-navigation", "Session started")
                        sessionStart = System.currentTimeMillis()
                    }
                } else {
                    sessionStart?.let {
                        // The event fires only on a true-to-false transition, but any false
                        // arriving while a start is recorded clears it.
                        if (lastActive == true) {
                            val sessionEnd = System.currentTimeMillis()
                            log("syrotec-navigation", "Session finished")
                            // isNewUser takes analyticsEnabled as it is when the session ends, not
                            // when it started.
                            analyticsEvent(
                                AnalyticsEvent.SessionEvent(
                                    start = it,
                                    finish = sessionEnd,
                                    isNewUser = analyticsEnabled
                                )
                            )
                        }
                        sessionStart = null
                    }
                }
                // Keeps the last non-null value so the next event can tell whether the state
                // actually changed.
                lastActive = active
            }
        }
    }
}
