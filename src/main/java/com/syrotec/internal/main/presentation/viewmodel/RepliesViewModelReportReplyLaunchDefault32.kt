package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

/**
 * Failure path of [RepliesViewModel.reportReply], run on the main dispatcher.
 */
internal suspend fun repliesViewModelReportReplyLaunchDefault32(error: Any, onLoadingChanged: suspend (Boolean) -> Unit, onError: suspend (Any?) -> Unit) {
    // Logged before the callbacks, so the error is recorded even if onError throws.
    log(error.toString())
    onLoadingChanged.invoke(false)
    onError.invoke(error)
}
