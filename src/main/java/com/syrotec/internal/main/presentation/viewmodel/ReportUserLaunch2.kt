/*
 * Sends an untyped error to BaseViewModel.handleCommonError, unwrapping ToggleActionError.Common
 * first.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

suspend fun BaseViewModel.reportUserLaunch2(
    error: Any
) {
    // A value that is neither CommonError nor ToggleActionError matches no branch and is dropped.
    when (error) {
        is CommonError -> handleCommonError(error)
        is ToggleActionError -> when (error) {
            is ToggleActionError.Common -> handleCommonError(error.commonError)
            is ToggleActionError.AlreadySameValueError -> { /* 特別要求不要 */
            }
        }
    }
}
