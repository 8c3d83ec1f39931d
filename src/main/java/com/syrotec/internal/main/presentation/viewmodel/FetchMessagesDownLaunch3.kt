/*
 * Runs the start block, then the use case, on the calling dispatcher, and moves to the main
 * dispatcher only to report: onFound first, then onSuccess with the data or onFailure with the
 * error.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.Result
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the use case after the start block and delivers success or failure on the main thread.
suspend fun <T : Any> fetchMessagesDownLaunch3(
    block: suspend () -> Unit,
    useCase: UseCase<T, *>,
    onFound: suspend (Boolean) -> Unit,
    onSuccess: suspend (T) -> Unit,
    onFailure: suspend (Any) -> Unit
) {
    block()
    val result: Result<T, *> = useCase.execute()
    val data = result.getOrNull()
    if (data != null) {
        withContext(Dispatchers.Main) {
            onFound(true)
            onSuccess(data)
        }
    }

    // This is a separate check rather than an else branch; the error is logged before
    // onFound(false) and onFailure run.
    val error = result.failureOrNull()
    if (error != null) {
        withContext(Dispatchers.Main) {
            log(error.toString())
            onFound(false)
            onFailure(error)
        }
    }
}
