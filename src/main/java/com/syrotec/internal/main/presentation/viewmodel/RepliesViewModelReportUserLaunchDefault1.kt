package com.syrotec.internal.main.presentation.viewmodel

/**
 * Start action used by [RepliesViewModel.reportUser].
 */
internal suspend fun repliesViewModelReportUserLaunchDefault1() {
    // Nothing to do before the request.
}
