/*
 * Runs a use case that fails with ToggleActionError and routes its outcome to callbacks the caller
 * supplies. onStart and execute stay in the caller's coroutine context, and only the outcome
 * handlers move to the main dispatcher.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchRepliesUpLaunch<T : Any>(
    private val onStart: suspend () -> Unit,
    private val useCase: UseCase<T, ToggleActionError>,
    private val onComplete: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (T) -> Unit,
    private val onFailure: suspend (ToggleActionError) -> Unit,
) {
    suspend fun run() {
        onStart()

        val result = useCase.execute()
        result.getOrNull()?.let { data ->
            withContext(Dispatchers.Main) {
                FetchRepliesUpOnSuccess(onComplete, onSuccess, data).run()
            }
        }

        // This is checked apart from the success branch, so a result that offers neither a value
        // nor an error runs no callback after onStart.
        result.failureOrNull()?.let { error ->
            withContext(Dispatchers.Main) {
                FetchRepliesUpOnFailure(error, onComplete, onFailure).run()
            }
        }
    }
}
