/*
 * Sets state true, then hands data to the callback, without switching dispatchers.
 */
package com.syrotec.internal.main.presentation.viewmodel

private suspend fun <T> subscribeOnSuccess(
    setState: suspend (Boolean) -> Unit,
    onRun: suspend (T) -> Unit,
    data: T,
) {
    setState(true)
    onRun(data)
}
