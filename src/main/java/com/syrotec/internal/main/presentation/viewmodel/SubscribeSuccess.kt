/*
 * Handles a successful result: reports true through outcome first, then passes the value to
 * onSuccess.
 */
package com.syrotec.internal.main.presentation.viewmodel

class SubscribeSuccess(
    private val outcome: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val value: Any
) {
    suspend operator fun invoke() {
        outcome(true)
        onSuccess(value)
    }
}
