/*
 * Runs the setup step and then the use case. On a value, it calls onMuteChanged(true) and
 * onSuccess on the main dispatcher. On a failure, it logs it there, then calls
 * onMuteChanged(false) and onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The callbacks must be crossinline because they run inside withContext lambdas rather than
 * directly in the inlined body.
 */
internal suspend inline fun <T : Any> unsubscribeLaunch(
    crossinline beforeExecute: suspend () -> Unit,
    useCase: UseCase<T, Throwable>,
    crossinline onMuteChanged: suspend (Boolean) -> Unit,
    crossinline onSuccess: suspend (T) -> Unit,
    crossinline onFailure: suspend (Throwable) -> Unit,
) {
    beforeExecute()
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
