/*
 * Base ViewModel that runs UseCase objects on coroutines and sends their results back on the main
 * dispatcher. Each instance opens its own ServiceLocator scope, keyed by scopeName and a random
 * id, when it is built and closes it in onCleared. Every public launch variant passes through the
 * UseCase.launch extension into the private suspend body. The progress and refresh variants wrap
 * beforeLaunch and onCompleted so they also set and clear their LiveData flags. By default,
 * failures are routed into commonErrorLiveData.
 */
package com.syrotec.internal.main.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.servicelocator.ScopedComponent
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.dsl.closeScope
import com.syrotec.internal.core.servicelocator.dsl.startScope
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.main.presentation.livedata.OneShotLiveDataEvent
import com.syrotec.internal.main.util.network.Event
import com.syrotec.internal.main.util.network.NetworkEvents
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel(final override val scopeName: String) : ViewModel(), ScopedComponent {
    // Unique id of this instance's service locator scope
    private val scopeId: String = UUID.randomUUID().toString()
    /**
     * Used as the use-case dispatcher unless a subclass overrides
     * defaultUseCaseExecutionCoroutineContext.
     */
    private val defaultExecutionContext: CoroutineContext = Dispatchers.IO

    /**
     * Property initializers and init blocks run in source order, so scopeId and scopeName are
     * already set when startScope reads them.
     */
    init {
        startScope()
    }

    /**
     * This is a getter, so an override in a subclass takes effect on every later launch that
     * relies on the default context.
     */
    open val defaultUseCaseExecutionCoroutineContext: CoroutineContext
        get() = defaultExecutionContext

    /**
     * Set to true before and false after each launchWithProgress run, through postValue so it
     * works from the IO dispatcher.
     */
    val loadingInProgressLiveData = MutableLiveData<Boolean>()

    /**
     * Toggled by launchAsRefresh the same way loadingInProgressLiveData is toggled by
     * launchWithProgress.
     */
    val refreshInProgressMutableLiveData = MutableLiveData<Boolean>()

    /**
     * Each error is wrapped in a new OneShotLiveDataEvent, so two equal errors still produce two
     * separate emissions.
     */
    private val commonErrorEvents = MutableLiveData<OneShotLiveDataEvent<CommonError>>()
    val commonErrorLiveData: LiveData<OneShotLiveDataEvent<CommonError>>
        get() = commonErrorEvents

    /**
     * postValue lets this be called from any thread, but several posts in quick succession may
     * reach observers as only the last one.
     */
    fun handleCommonError(error: CommonError) {
        log("acme-ui", "BaseViewModel handleCommonError $error")
        commonErrorEvents.postValue(OneShotLiveDataEvent(error))
    }

    /**
     * Only CommonError and ToggleActionError.Common reach commonErrorLiveData;
     * AlreadySameValueError and every other error type are dropped without notice.
     */
    fun <ERROR : Any> handleKnownError(error: ERROR) {
        when (error) {
            is CommonError -> handleCommonError(error)
            is ToggleActionError -> when (error) {
                is ToggleActionError.Common -> handleCommonError(error.commonError)
                is ToggleActionError.AlreadySameValueError -> {
                }
            }
            else -> {
            }
        }
    }

    /**
     * The default onFailure mirrors handleKnownError, so errors of any other type do nothing
     * unless the caller passes a handler.
     */
    fun <DATA : Any, ERROR : Any> UseCase<DATA, ERROR>.launch(
        executionContext: CoroutineContext = defaultUseCaseExecutionCoroutineContext,
        beforeLaunch: suspend () -> Unit = {},
        onSuccess: suspend (DATA) -> Unit = {},
        onFailure: suspend (ERROR) -> Unit = { error ->
            when (error) {
                is CommonError -> handleCommonError(error)
                is ToggleActionError -> when (error) {
                    is ToggleActionError.Common -> handleCommonError(error.commonError)
                    is ToggleActionError.AlreadySameValueError -> {}
                }
            }
        },
        onCompleted: suspend (Boolean) -> Unit = {}
    ): Job {
        // viewModelScope cancels this job when the ViewModel is cleared, so callbacks do not run
        // after onCleared.
        return viewModelScope.launch(executionContext) {
            // Inside the coroutine this resolves to the private suspend overload, which takes no
            // executionContext.
            launch(
                beforeLaunch = beforeLaunch,
                onSuccess = onSuccess,
                onFailure = onFailure,
                onCompleted = onCompleted
            )
        }
    }

    /**
     * Body of every launch: beforeLaunch and the use case run on the caller's dispatcher; only the
     * result callbacks move to Dispatchers.Main, and on both paths onCompleted fires before them.
     */
    private suspend fun <DATA : Any, ERROR : Any> UseCase<DATA, ERROR>.launch(
        beforeLaunch: suspend () -> Unit,
        onSuccess: suspend (DATA) -> Unit,
        onFailure: suspend (ERROR) -> Unit,
        onCompleted: suspend (Boolean) -> Unit
    ) {
        // Runs on executionContext before execute, so any suspension here, such as a delay, holds
        // back the use case.
        beforeLaunch()
        // The success and failure checks are independent; each callback block runs only when its
        // side of the result is non-null.
        execute().also { res ->
            res.getOrNull()?.let { data ->
                withContext(Dispatchers.Main) {
                    onCompleted(true)
                    onSuccess(data)
                }
            }
            res.failureOrNull()?.let { e ->
                withContext(Dispatchers.Main) {
                    // Failures are logged before any callback, so they are still recorded when
                    // onFailure is a no-op.
                    log(e.toString())
                    onCompleted(false)
                    onFailure(e)
                }
            }
        }
    }

    /**
     * Unlike the variants below, this passes onComplete the Boolean outcome: true after success,
     * false after failure.
     */
    fun <DATA : Any, ERROR : Any> launch(
        useCase: UseCase<DATA, ERROR>,
        onStart: suspend () -> Unit = {},
        onSuccess: suspend (DATA) -> Unit = {},
        onError: suspend (ERROR) -> Unit = { handleKnownError(it) },
        onComplete: suspend (Boolean) -> Unit = {}
    ): Job = useCase.launch(
        executionContext = defaultUseCaseExecutionCoroutineContext,
        beforeLaunch = onStart,
        onSuccess = onSuccess,
        onFailure = onError,
        onCompleted = onComplete
    )

    /**
     * delayBeforeExecution runs after loading is set to true, so the indicator stays visible for
     * the whole delay.
     */
    fun <DATA : Any, ERROR : Any> launchWithProgress(
        useCase: UseCase<DATA, ERROR>,
        delayBeforeExecution: suspend () -> Unit = {},
        onSuccess: suspend (DATA) -> Unit = {},
        onError: suspend (ERROR) -> Unit = { handleKnownError(it) },
        onFinish: suspend () -> Unit = {}
    ): Job = useCase.launchWithProgress(
        beforeLaunch = delayBeforeExecution,
        onSuccess = onSuccess,
        onFailure = onError,
        onCompleted = onFinish
    )

    /**
     * Always uses the default execution context and has no hook before launch.
     */
    fun <DATA : Any, ERROR : Any> launchAsRefresh(
        useCase: UseCase<DATA, ERROR>,
        onSuccess: suspend (DATA) -> Unit = {},
        onError: suspend (ERROR) -> Unit = { handleKnownError(it) },
        onFinish: suspend () -> Unit = {}
    ): Job = useCase.launchAsRefresh(
        onSuccess = onSuccess,
        onFailure = onError,
        onCompleted = onFinish
    )

    // Runs the use case while the refresh indicator is shown
    fun <DATA : Any, ERROR : Any> UseCase<DATA, ERROR>.launchAsRefresh(
        executionContext: CoroutineContext = defaultUseCaseExecutionCoroutineContext,
        beforeLaunch: suspend () -> Unit = {},
        onSuccess: suspend (DATA) -> Unit = {},
        onFailure: suspend (ERROR) -> Unit = { error ->
            when (error) {
                is CommonError -> handleCommonError(error)
                is ToggleActionError -> when (error) {
                    is ToggleActionError.Common -> handleCommonError(error.commonError)
                    is ToggleActionError.AlreadySameValueError -> {}
                }
            }
        },
        onCompleted: suspend () -> Unit = {}
    ): Job = launch(
        executionContext = executionContext,
        beforeLaunch = {
            refreshInProgressMutableLiveData.postValue(true)
            beforeLaunch()
        },
        onSuccess = onSuccess,
        onFailure = onFailure,
        onCompleted = {
            refreshInProgressMutableLiveData.postValue(false)
            onCompleted()
        }
    )

    // Runs the use case while the loading indicator is shown
    fun <DATA : Any, ERROR : Any> UseCase<DATA, ERROR>.launchWithProgress(
        executionContext: CoroutineContext = defaultUseCaseExecutionCoroutineContext,
        beforeLaunch: suspend () -> Unit = {},
        onSuccess: suspend (DATA) -> Unit = {},
        onFailure: suspend (ERROR) -> Unit = { error ->
            when (error) {
                is CommonError -> handleCommonError(error)
                is ToggleActionError -> when (error) {
                    is ToggleActionError.Common -> handleCommonError(error.commonError)
                    is ToggleActionError.AlreadySameValueError -> {}
                }
            }
        },
        onCompleted: suspend () -> Unit = {}
    ): Job = launch(
        executionContext = executionContext,
        beforeLaunch = {
            loadingInProgressLiveData.postValue(true)
            beforeLaunch()
        },
        onSuccess = onSuccess,
        onFailure = onFailure,
        onCompleted = {
            loadingInProgressLiveData.postValue(false)
            onCompleted()
        }
    )

    /**
     * Widened to public from ViewModel's protected onCleared; calling it outside the lifecycle
     * closes the scope early.
     */
    public override fun onCleared() {
        super.onCleared()
        closeScope()
    }

    /**
     * Both scope methods are final, so every subclass keeps the same name and id pairing that was
     * used at startScope.
     */
    final override fun closeScope() {
        ServiceLocator.closeScope(scopeName, scopeId)
    }

    final override fun startScope() {
        ServiceLocator.startScope(scopeName, scopeId)
    }

    /**
     * Returns false when no event has arrived yet or when the latest NetworkEvents value is not a
     * ConnectivityEvent.
     */
    fun hasNetworkConnection(): Boolean {
        val connectivityEvent =
            NetworkEvents.value as? Event.ConnectivityEvent
        return connectivityEvent?.isConnected ?: false
    }
}
