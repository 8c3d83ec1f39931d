/*
 * Logs the error's text, then reports false through onStatus before passing the error to
 * onFailure, so the status update precedes failure handling.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

internal class RepliesViewModelInitLaunchFailure(
    private val error: Any,
    private val onStatus: suspend (Any?) -> Unit,
    private val onFailure: suspend (Any?) -> Unit
) {
    suspend fun run() {
        log(error.toString())
        // Report a failed outcome before delivering the error
        onStatus.invoke(false)
        onFailure.invoke(error)
    }
}
