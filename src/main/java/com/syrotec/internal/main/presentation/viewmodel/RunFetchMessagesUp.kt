/*
 * Runs a use case after a preparation step, then reports its outcome on the main dispatcher:
 * either a true flag plus the value, or a logged error with a false flag.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runFetchMessagesUp(
    prepare: suspend () -> Unit,
    useCase: UseCase<Any, Any>,
    onSuccess: suspend (Boolean) -> Unit,
    onValue: suspend (Any) -> Unit,
    onFailure: suspend (Any) -> Unit
) {
    prepare()

    val result = useCase.execute()

    result.getOrNull()?.let { value ->
        withContext(Dispatchers.Main) {
            onSuccess(true)
            onValue(value)
        }
    }

    // The two checks are independent: each callback block runs only when its side of the result is
    // non-null.
    result.failureOrNull()?.let { error ->
        withContext(Dispatchers.Main) {
            log(error.toString())

            onSuccess(false)
            onFailure(error)
        }
    }
}
