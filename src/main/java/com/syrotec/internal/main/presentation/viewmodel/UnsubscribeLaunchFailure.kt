/*
 * Logs the error's text, sets the flag to false, then passes that same error object to the failure
 * callback.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

open class UnsubscribeLaunchFailure(
    private val error: Any,
    private val setFlag: suspend(Boolean) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {
    open suspend fun run() {
        log(error.toString())
        setFlag(false)
        onFailure(error)
    }
}
