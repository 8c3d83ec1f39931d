/*
 * Runs load, then the use case, and reports its outcome through callbacks: onStart(true) and
 * onSuccess for a value, or a log entry, onStart(false) and onFailure for a failure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitLoader(

    private val load: suspend () -> Unit,
    private val useCase: UseCase<*, *>,
    private val onStart: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {

    suspend fun run() {

        // load completes before the use case starts, and it runs on the caller's context.
        load()

        val result = useCase.execute()
        val value = result.getOrNull()
        if (value != null) {
            // Results are delivered on the main thread
            withContext(Dispatchers.Main) {
                onStart(true)
                onSuccess(value)
            }
        }

        // This is checked separately from the value, so when both the value and the failure are
        // null, no callback runs.
        result.failureOrNull()?.let { error ->
            withContext(Dispatchers.Main) {
                log("$error")
                onStart(false)
                onFailure(error)
            }
        }
    }
}
