package com.syrotec.internal.main.presentation.viewmodel

/**
 * Success path of [RepliesViewModel.reportReply], run on the main dispatcher.
 */
internal suspend fun repliesViewModelReportReplyLaunchDefault31(onLoadingChanged: suspend (Boolean) -> Unit, onSuccess: suspend (Any?) -> Unit, value: Any?) {
    // The loading flag is set before onSuccess runs, so the callback already sees it.
    onLoadingChanged.invoke(true)
    onSuccess.invoke(value)
}
