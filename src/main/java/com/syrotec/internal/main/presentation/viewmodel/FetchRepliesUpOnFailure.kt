/*
 * Handles a failed toggle-style fetch: it logs the error as text, reports completion as false,
 * then forwards the error to onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.ToggleActionError

class FetchRepliesUpOnFailure(
    private val error: ToggleActionError,
    private val onComplete: suspend (Boolean) -> Unit,
    private val onFailure: suspend (ToggleActionError) -> Unit,
) {
    suspend fun run() {
        log("$error")
        onComplete(false)
        onFailure(error)
    }
}
