/*
 * Runs one use case and routes its outcome: onStart fires before execute, then a value or an error
 * is each passed, on the Main dispatcher, to the matching success or failure runner.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RepliesViewModelInitLaunch(
    private val onStart: suspend () -> Unit,
    private val useCase: UseCase<*, *>,
    private val onStatus: suspend (Any?) -> Unit,
    private val onSuccess: suspend (Any?) -> Unit,
    private val onFailure: suspend (Any?) -> Unit
) {
    suspend fun run() {
        onStart.invoke()
        val result = useCase.execute()
        result.getOrNull()?.let { value ->
            withContext(Dispatchers.Main) {
                RepliesViewModelInitLaunchSuccess(onStatus, onSuccess, value).run()
            }
        }
        // Checked separately from the value, so a result with neither reaches no callback after
        // onStart.
        result.failureOrNull()?.let { error ->
            withContext(Dispatchers.Main) {
                RepliesViewModelInitLaunchFailure(error, onStatus, onFailure).run()
            }
        }
    }
}
