package com.syrotec.internal.main.presentation.viewmodel

internal class RepliesViewModelInitRepliesSuccess(
    private val onStatus: suspend (Any?) -> Unit,
    private val onSuccess: suspend (Any?) -> Unit,
    private val value: Any
) {
    /**
     * onStatus always receives true here, and onSuccess gets the value unchanged.
     */
    suspend fun run() {
        // Report a successful outcome before delivering the value
        onStatus.invoke(true)
        onSuccess.invoke(value)
    }
}
