/*
 * Runs the given block, executes the use case, then switches to the main dispatcher to report the
 * outcome through the callbacks.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchTopicsLaunch3(
    block: suspend () -> Unit,
    useCase:UseCase<*, *>,
    setLoading: suspend (Boolean) -> Unit,
    onSuccess: suspend (Any) -> Unit,
    onFailure: suspend (Any) -> Unit
) {
    // The block finishes before execute starts, so any setup it does comes first.
    block()
    val result = useCase.execute()
    result.getOrNull()?.let {
        // Success sets loading to true and then passes the value to onSuccess.
        withContext(Dispatchers.Main) {
            setLoading(true)
            onSuccess(it)
        }
    }
    result.failureOrNull()?.let {
        // Failure is logged, loading is set to false, and then onFailure receives the failure.
        withContext(Dispatchers.Main) {
            log(it.toString())
            setLoading(false)
            onFailure(it)
        }
    }
}
