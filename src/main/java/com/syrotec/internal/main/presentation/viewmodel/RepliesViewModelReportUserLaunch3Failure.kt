package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

/**
 * Logs the failure, clears the loading state and passes the failure on.
 */
internal class RepliesViewModelReportUserLaunch3Failure<TFailure : Any>(
    private val failure: TFailure,
    private val setLoading: suspend (Boolean) -> Unit,
    private val onFailure: suspend (TFailure) -> Unit
) {
    suspend fun invoke() {
        // Logged via toString before any callback runs.
        log(failure.toString())
        // Cleared before onFailure, as on success.
        setLoading(false)
        onFailure(failure)
    }
}
