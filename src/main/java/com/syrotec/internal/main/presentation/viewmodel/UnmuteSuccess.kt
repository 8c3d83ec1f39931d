/*
 * Sets the unmute status to true before passing the value to onSuccess.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal suspend fun <T : Any> unmuteSuccess(
    onStatusChange: suspend (Boolean) -> Unit,
    onSuccess: suspend (T) -> Unit,
    value: T
) {
    onStatusChange(true)
    onSuccess(value)
}
