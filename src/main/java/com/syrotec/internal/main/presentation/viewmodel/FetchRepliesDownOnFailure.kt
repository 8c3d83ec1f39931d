/*
 * Handles a failed fetch: it logs the error's string form, signals completion with false, then
 * passes the error to onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.CommonError

class FetchRepliesDownOnFailure(
    private val error: CommonError,
    private val onComplete: suspend (Boolean) -> Unit,
    private val onFailure: suspend (CommonError) -> Unit,
) {
    suspend fun run() {
        log("$error")
        onComplete(false)
        onFailure(error)
    }
}
