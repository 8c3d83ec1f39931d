/*
 * Logs the failure's string form, passes false to the busy callback, then shows the error dialog
 * with the unchanged failure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

internal suspend fun BaseViewModel.editMessageLaunch3Failure(
    result: Any,
    handleBusy: suspend (Boolean) -> Unit,
    showErrorDialog: suspend (Any) -> Unit,
) {
    log(result.toString())
    handleBusy.invoke(false)
    showErrorDialog.invoke(result)
}
