package com.syrotec.internal.main.presentation.viewmodel

/**
 * Start action used by [RepliesViewModel.reportReply].
 */
internal suspend fun repliesViewModelReportReplyLaunchDefault1() {
    // Nothing to do before the request.
}
