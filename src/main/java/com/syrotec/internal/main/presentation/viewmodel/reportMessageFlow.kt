/*
 * Runs a setup hook and a use case, then sends its success or failure on the main dispatcher to
 * the matching report handler.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun reportMessageFlow(
    beforeStart: suspend () -> Unit,
    useCase: UseCase<Any, Any>,
    setLoading: suspend (Boolean) -> Unit,
    onSuccess: suspend (Any) -> Unit,
    onFailure: suspend (Any) -> Unit
) {
    beforeStart()

    // execute runs on the caller's context, and only the result handlers switch to Main.
    val result = useCase.execute()
    // A null success value counts as absent, so onSuccess is skipped.
    result.getOrNull()?.let { success ->
        withContext(Dispatchers.Main) {
            reportSuccessDispatch(
                setLoading = setLoading,
                onResult = onSuccess,
                value = success
            )
        }
    }
    result.failureOrNull()?.let { error ->
        withContext(Dispatchers.Main) {
            reportFailureDispatch(
                error = error,
                setLoading = setLoading,
                onFailure = onFailure
            )
        }
    }
}
