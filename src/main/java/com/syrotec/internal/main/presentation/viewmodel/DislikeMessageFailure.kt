/*
 * Handles a failed dislike by logging the failure's string form, setting loading to false, then
 * passing the failure to onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.Result.Failure
import com.syrotec.internal.core.logging.log

private class DislikeMessageFailure(
    private val failure: Failure<*>,
    private val setLoading: suspend (Boolean) -> Unit,
    private val onFailure: suspend (Failure<*>) -> Unit
) {
    suspend operator fun invoke() {
        log("$failure")
        setLoading(false)
        onFailure(failure)
    }
}
