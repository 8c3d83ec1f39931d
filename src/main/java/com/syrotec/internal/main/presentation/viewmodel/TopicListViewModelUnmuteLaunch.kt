/*
 * Runs a use case after a setup step and reports the outcome on the main dispatcher: a value sets
 * the mute flag true before onSuccess, and a failure is logged and sets it false before onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun <T : Any> unmuteLaunch(
    crossinline beforeExecute: suspend () -> Unit,
    useCase: UseCase<T, Throwable>,
    crossinline onMuteChanged: suspend (Boolean) -> Unit,
    crossinline onSuccess: suspend (T) -> Unit,
    crossinline onFailure: suspend (Throwable) -> Unit,
) {
    beforeExecute()
    // apply returns the same result object, so the failure check after it reads this result too.
    useCase.execute().apply {
        getOrNull()?.let {
            withContext(Dispatchers.Main) {
                onMuteChanged(true)
                onSuccess(it)
            }
        }
    }.failureOrNull()?.let {
        withContext(Dispatchers.Main) {
            log(it.toString())
            onMuteChanged(false)
            onFailure(it)
        }
    }
}
