/*
 * Runs one use case and sends its result to callbacks. onStarted runs first, then execute, then
 * the success or failure callbacks on the main dispatcher.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <P1 : Any, S1L : Any, S1E : Any, E1DS : Any, E1DF : Any> reportLaunch3(
    onStarted: suspend () -> Unit,
    useCase: UseCase<S1L, E1DF>,
    setLoading: suspend (Boolean) -> Unit,
    onSuccess: suspend (S1L) -> Unit,
    onFailure: suspend (E1DF) -> Unit
) {
    onStarted()
    // onStarted finishes before execute is called. Both run in the caller's coroutine context.
    val result = useCase.execute()
    val data = result.getOrNull()
    if (data != null) {
        withContext(Dispatchers.Main) { setLoading(true);onSuccess(data) }
    }
    // The failure check is separate from the data check, so a result with neither data nor a
    // failure calls nothing after onStarted.
    val error = result.failureOrNull()
    if (error != null) {
        withContext(Dispatchers.Main) { log("$error");setLoading(false);onFailure(error) }
    }
}
