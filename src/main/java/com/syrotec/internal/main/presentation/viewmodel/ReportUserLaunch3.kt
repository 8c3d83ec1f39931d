/*
 * Runs the same start, execute and dispatch sequence as reportLaunch3, but the failure callback
 * takes a type TE chosen by the caller.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <P1 : Any, S1L : Any, S1E : Any, E1DS : Any, E1DF : Any, TE> reportUserLaunch3(
    onStarted: suspend () -> Unit,
    useCase: UseCase<S1L, E1DF>,
    setLoading: suspend (Boolean) -> Unit,
    onSuccess: suspend (S1L) -> Unit,
    onFailure: suspend (TE) -> Unit,
) {
    onStarted()
    val result = useCase.execute()
    val data = result.getOrNull()
    if (data != null) {
        // The success path switches to the main dispatcher and calls setLoading before onSuccess.
        withContext(Dispatchers.Main) { setLoading(true);onSuccess(data) }
    }
    val error = result.failureOrNull()
    if (error != null) {
        // The cast to TE is unchecked because TE is erased, so nothing is checked here. A mismatch
        // fails only where onFailure uses the value as a concrete TE.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main) { log("$error");setLoading(false);onFailure(error as TE) }
    }
}
