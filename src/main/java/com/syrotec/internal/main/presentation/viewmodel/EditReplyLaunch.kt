/*
 * Runs a use case after a setup hook, then hands its result to EditReplySuccess or
 * EditReplyFailure on the main dispatcher.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditReplyLaunch(
    private val beforeExecute: suspend () -> Unit,
    private val useCase: UseCase<*, *>,
    private val outcome: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {
    suspend operator fun invoke() {
        // Runs before the use case, in the caller's context.
        beforeExecute()
        val result = useCase.execute()
        // Each branch runs only if its side of the result is non-null.
        result.getOrNull()?.let { value ->
            withContext(Dispatchers.Main) { EditReplySuccess(outcome, onSuccess, value).invoke() }
        }
        result.failureOrNull()?.let { value ->
            withContext(Dispatchers.Main) { EditReplyFailure(value, outcome, onFailure).invoke() }
        }
    }
}
