/*
 * Runs a use case that fails with CommonError and routes its outcome to callbacks the caller
 * supplies. onStart and execute run in the caller's coroutine context, and only the outcome
 * handlers switch to the main dispatcher.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchRepliesDownLaunch<T : Any>(
    private val onStart: suspend () -> Unit,
    private val useCase: UseCase<T, CommonError>,
    private val onComplete: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (T) -> Unit,
    private val onFailure: suspend (CommonError) -> Unit,
) {
    suspend fun run() {
        onStart()

        val result = useCase.execute()
        result.getOrNull()?.let { data ->
            withContext(Dispatchers.Main) {
                FetchRepliesDownOnSuccess(onComplete, onSuccess, data).run()
            }
        }
        // This is checked separately from the success branch, so a result that yields neither a
        // value nor an error triggers nothing after onStart.
        result.failureOrNull()?.let { error ->
            withContext(Dispatchers.Main) {
                FetchRepliesDownOnFailure(error, onComplete, onFailure).run()
            }
        }
    }
}
