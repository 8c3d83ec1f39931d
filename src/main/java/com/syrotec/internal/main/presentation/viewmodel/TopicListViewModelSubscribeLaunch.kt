/*
 * Executes a use case once a setup step finishes and delivers the outcome on the main dispatcher,
 * setting the flag true before the value callback or logging a failure first.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun <T : Any, E : Any> subscribeLaunch(
    before: suspend () -> Unit,
    useCase: UseCase<T, E>,
    onFlag: suspend (Boolean) -> Unit,
    onValue: suspend (T) -> Unit,
    onError: suspend (E) -> Unit,
) {
    before()
    useCase.execute()
        .run {
            getOrNull()?.let {
                withContext(Dispatchers.Main) {
                    onFlag(true)
                    onValue(it)
                }
            }
            failureOrNull()?.let {
                withContext(Dispatchers.Main) {
                    log(it.toString())
                    // The flag is set false before onError runs, so the error callback sees the
                    // updated state.
                    onFlag(false)
                    onError(it)
                }
            }
        }
}
