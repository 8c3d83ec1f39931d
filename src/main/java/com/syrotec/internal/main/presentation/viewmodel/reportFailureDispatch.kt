/*
 * Logs a failed result, clears loading, then forwards the error to onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

internal suspend fun reportFailureDispatch(
    error: Any,
    setLoading: suspend (Boolean) -> Unit,
    onFailure: suspend (Any) -> Unit
) {
    log(error.toString())
    setLoading(false)
    onFailure(error)
}
