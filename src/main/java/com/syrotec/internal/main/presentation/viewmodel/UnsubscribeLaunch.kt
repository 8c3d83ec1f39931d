/*
 * Runs a preparatory step, executes a use case on the calling coroutine, then switches to the main
 * dispatcher to deliver its value or failure. The two overloads differ only in how they report the
 * result: one goes through a MainCallback, the other through loading, success and failure lambdas.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("FunctionNaming")
private suspend fun <T : Any> unsubscribeLaunch(
    block: suspend () -> Unit,
    useCase: UseCase<T, DomainError>,
    callback: MainCallback,
    onSuccess: (methodName: Methods, T) -> Unit,
    onFailure: (methodName: Methods, DomainError) -> Unit
) {

    // The block completes before the use case starts.
    block.invoke()

    useCase.execute().run {
        getOrNull()?.let {
            withContext(Dispatchers.Main) {
                callback.notifySuccess(onSuccess, it)
            }
        }
        failureOrNull()?.let {
            withContext(Dispatchers.Main) {
                callback.notifyFailure(it, onFailure)
            }
        }
    }
}

suspend fun <T : Any> unsubscribeLaunch(
    beforeStart: suspend () -> Unit,
    useCase: UseCase<T, Throwable>,
    setLoading: suspend (Boolean) -> Unit,
    onSuccess: suspend (T) -> Unit,
    onFailure: suspend (Throwable) -> Unit
) {
    beforeStart()

    val result = useCase.execute()
    result.getOrNull()?.let { r ->
        withContext(Dispatchers.Main) {
            // Loading is cleared before onSuccess runs, so the handler already sees loading as
            // false.
            setLoading(false)
            onSuccess(r)
        }
    }
    // Success and failure are checked separately, so if the result yields neither, no handler
    // runs.
    result.failureOrNull()?.let { e -> withContext(Dispatchers.Main) { unsubscribeFailure(e, setLoading, onFailure) } }
}
