/*
 * Signals successful completion first, then hands the result value to onSuccess.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun reportSuccess(onComplete: suspend (Boolean) -> Unit, onSuccess: suspend (Any?) -> Unit, value: Any?) {
    onComplete(true)
    onSuccess(value)
}
