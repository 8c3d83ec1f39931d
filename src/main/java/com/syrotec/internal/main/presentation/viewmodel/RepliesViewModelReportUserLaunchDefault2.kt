/*
 * Sends a failed user-report error to the model: plain and wrapped common errors go to
 * handleCommonError, and any other value, null included, is ignored.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

/**
 * Error handler used by [RepliesViewModel.reportUser].
 */
internal fun repliesViewModelReportUserLaunchDefault2(result: Any?, model: BaseViewModel) {
    when (result) {
        is CommonError -> {
            model.handleCommonError(result)
        }
        is ToggleActionError -> {
            // Only the Common variant is unwrapped; an AlreadySameValueError does nothing, so
            // repeating the same toggle value causes no handling.
            when (result) {
                is ToggleActionError.Common -> model.handleCommonError(result.commonError)
                is ToggleActionError.AlreadySameValueError -> {}
            }
        }
    }
}
