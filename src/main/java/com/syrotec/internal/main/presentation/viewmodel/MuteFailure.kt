/*
 * Logs a stored error, then reports it through onStart(false) and onFailure, in that order, on the
 * caller's context.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

class MuteFailure(
    private val error: Any,
    private val onStart: suspend (Boolean) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {

    suspend fun run() {
        log("$error")
        onStart(false)
        onFailure(error)
    }
}
