package com.syrotec.internal.main.presentation.viewmodel

/**
 * Success path of [RepliesViewModel.reportUser], run on the main dispatcher.
 */
internal suspend fun repliesViewModelReportUserLaunchDefault31(onLoadingChanged: suspend (Boolean) -> Unit, onSuccess: suspend (Any?) -> Unit, value: Any?) {
    // The loading flag is set before onSuccess runs, so the callback already sees it.
    onLoadingChanged.invoke(true)
    onSuccess.invoke(value)
}
