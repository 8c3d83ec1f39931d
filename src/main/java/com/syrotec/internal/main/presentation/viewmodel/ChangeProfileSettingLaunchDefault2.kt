/*
 * Runs a use case inside a coroutine and routes its outcome to callbacks. onStart fires first,
 * then execute runs in the caller's context, and the success value or the failure is handed to the
 * callbacks on the main dispatcher.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChangeProfileSettingLaunchDefault2(private val onStart: suspend () -> Unit, private val useCase: UseCase<*, *>, private val setLoading: suspend (Boolean) -> Unit, private val onSuccess: suspend (Any) -> Unit, private val setErrorMessage: suspend (Any) -> Unit) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onStart()
        // Both branches below test this one result, so a result with neither a value nor a failure
        // triggers no callback after onStart.
        val ucResult = useCase.execute()
        ucResult.getOrNull()?.let { successData ->
            withContext(Dispatchers.Main) {
                setLoading(true)
                onSuccess(successData)
            }
        }
        ucResult.failureOrNull()?.let { failure ->
            withContext(Dispatchers.Main) {
                log(failure.toString())
                setLoading(false)
                setErrorMessage(failure)
            }
        }
    }
}
