package com.syrotec.internal.main.presentation.viewmodel

/**
 * Built only for non-null values, which RepliesViewModelInitLaunch runs on Dispatchers.Main.
 */
internal class RepliesViewModelInitLaunchSuccess(
    private val onStatus: suspend (Any?) -> Unit,
    private val onSuccess: suspend (Any?) -> Unit,
    private val value: Any
) {
    suspend fun run() {
        // Report a successful outcome before delivering the value
        onStatus.invoke(true)
        onSuccess.invoke(value)
    }
}
