/*
 * Logs a failure, reports completion as unsuccessful, then forwards the error to onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

suspend fun reportFailure(error: Any, onComplete: suspend (Boolean) -> Unit, onFailure: suspend (Any) -> Unit) {
    log(error.toString())
    onComplete(false)
    onFailure(error)
}
