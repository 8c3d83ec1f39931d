/*
 * Marks the flag true, then forwards the held value unchanged to the success callback.
 */
package com.syrotec.internal.main.presentation.viewmodel

open class UnsubscribeLaunchSuccess(
    private val setFlag: suspend(Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val value: Any
) {

    open suspend fun run() {
        setFlag(true)
        onSuccess(value)
    }
}
