/*
 * Runs a use case after a start callback, then reports its data or error through callbacks on the
 * main dispatcher.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <R : Any, E : Any> baseViewModelLaunchAsRefreshInlinedLaunch1(
    onStart: suspend () -> Unit,
    uc: UseCase<R, E>,
    onFinish: suspend (Boolean) -> Unit,
    onSuccess: suspend (R) -> Unit,
    onFailure: suspend (E) -> Unit
) {
    // onStart runs on the caller's dispatcher, before execute begins.
    onStart()
    uc.execute().also { res ->
        res.getOrNull()?.let { data -> withContext(Dispatchers.Main) {
            onFinish(true)
            onSuccess(data) }
        }
        // Checked separately from the data branch: a failure is logged, then onFinish(false) runs
        // before onFailure.
        res.failureOrNull()?.let { e ->
            withContext(Dispatchers.Main) {
                log(e.toString())
                onFinish(false)
                onFailure(e)
            }
        }
    }
}
