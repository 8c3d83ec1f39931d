/*
 * Reports a stored value by calling onStart(true) and then onSuccess with it.
 */
package com.syrotec.internal.main.presentation.viewmodel

class MuteSuccess(
    private val onStart: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val value: Any
) {

    suspend fun run() {
        onStart(true)
        onSuccess(value)
    }
}
