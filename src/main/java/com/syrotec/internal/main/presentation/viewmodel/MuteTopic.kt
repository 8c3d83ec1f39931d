/*
 * Runs a hook, executes a use case, then on the main dispatcher either sets state true and passes
 * on the success value, or logs the failure, sets state false and passes it on.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.Result
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun <T : Any, E : Any> muteTopic(
    onRunBefore: suspend () -> Unit,
    useCase: UseCase<T, E>,
    setState: suspend (Boolean) -> Unit,
    onRunAfterSuccess: suspend (T) -> Unit,
    onRunAfterFailure: suspend (E) -> Unit,
) {
    // Runs in the caller's context, before any dispatcher switch.
    onRunBefore.invoke()
    val result: Result<T, E> = useCase.execute()
    result.getOrNull()?.let {
        withContext(Dispatchers.Main) {
            setState(true)
            onRunAfterSuccess(it)
        }
    }
    result.failureOrNull()?.let {
        withContext(Dispatchers.Main) {
            log(it.toString())
            setState(false)
            onRunAfterFailure(it)
        }
    }
}
