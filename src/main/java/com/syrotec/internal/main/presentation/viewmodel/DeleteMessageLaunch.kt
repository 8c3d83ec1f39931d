/*
 * Runs a delete. It calls the block, then executes the use case, and hands a value or a failure to
 * the matching handler on Dispatchers.Main.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class DeleteMessageLaunch(
    private val block: suspend () -> Unit,
    private val useCase: UseCase<Unit, Unit>,
    private val setLoading: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (Unit) -> Unit,
    private val onFailure: suspend (Failure) -> Unit
) {
    suspend operator fun invoke() {
        // The block runs before the use case, in the caller's context.
        block()
        useCase.execute().apply {
            getOrNull()?.apply {
                // The handlers switch to Dispatchers.Main, so loading and callback updates happen
                // on the main thread.
                withContext(Dispatchers.Main) {
                    DeleteMessageSuccess(setLoading, onSuccess, this@apply)()
                }
            }
            // This is checked on its own rather than as an else branch of getOrNull.
            failureOrNull()?.let {
                withContext(Dispatchers.Main) {
                    DeleteMessageFailure(it, setLoading, onFailure)()
                }
            }
        }
    }
}
