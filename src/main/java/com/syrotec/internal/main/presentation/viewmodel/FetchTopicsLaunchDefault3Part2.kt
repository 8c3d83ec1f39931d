/*
 * Coroutine block for a failure: logs the failure's text, clears loading, then passes the same
 * failure object to setErrorMessage, in that order.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import kotlinx.coroutines.CoroutineScope

internal class FetchTopicsLaunchDefault3Part2(private val failure: Any, private val setLoading: suspend (Boolean) -> Unit, private val setErrorMessage: suspend (Any) -> Unit) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        log(failure.toString())
        setLoading(false)
        setErrorMessage(failure)
    }
}
