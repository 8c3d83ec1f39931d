/*
 * Logs an unmute failure, reports status false, then forwards the failure to onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

internal suspend fun unmuteFailure(
    failure: Throwable,
    onStatusChange: suspend (Boolean) -> Unit,
    onFailure: suspend (Throwable) -> Unit
) {
    log(failure.toString())
    onStatusChange(false)
    onFailure(failure)
}
