/*
 * Logs the issue, sets state false, then forwards it, all in the caller's coroutine context.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

private suspend fun <E> subscribeOnFailure(
    issue: E,
    setState: suspend (Boolean) -> Unit,
    onRun: suspend (E) -> Unit,
) {
    log(issue.toString())
    setState(false)
    onRun(issue)
}
