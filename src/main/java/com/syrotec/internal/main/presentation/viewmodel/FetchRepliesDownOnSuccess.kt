/*
 * Handles a successful fetch: it signals completion with true, then hands the value to onSuccess.
 */
package com.syrotec.internal.main.presentation.viewmodel

class FetchRepliesDownOnSuccess<T>(
    private val onComplete: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (T) -> Unit,
    private val value: T,
) {
    suspend fun run() {
        onComplete(true)
        onSuccess(value)
    }
}
