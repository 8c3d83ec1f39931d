/*
 * Logs the error, clears the loading flag, then forwards the error, in that order.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

suspend fun unsubscribeFailure(
    error: Throwable,
    setLoading: suspend (Boolean) -> Unit,
    onFailure: suspend (Throwable) -> Unit
) {
    log(error.toString())
    setLoading(false)
    onFailure(error)
}
