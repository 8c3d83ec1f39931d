/*
 * Same flow as muteTopic: a hook, then the use case, then callbacks on the main dispatcher, with
 * state set before each result callback.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.Result
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun <T : Any, E : Any> reportTopic(
    onRunBefore: suspend () -> Unit,
    useCase: UseCase<T, E>,
    setState: suspend (Boolean) -> Unit,
    onRunAfterSuccess: suspend (T) -> Unit,
    onRunAfterFailure: suspend (E) -> Unit,
) {
    onRunBefore.invoke()
    // Execution stays on the caller's dispatcher; only the result handling below moves to Main.
    val result: Result<T, E> = useCase.execute()
    result.getOrNull()?.let {
        withContext(Dispatchers.Main) {
            setState(true)
            onRunAfterSuccess(it)
        }
    }
    // Checked independently of the success branch, not as its else.
    result.failureOrNull()?.let {
        withContext(Dispatchers.Main) {
            log(it.toString())
            setState(false)
            onRunAfterFailure(it)
        }
    }
}
