/*
 * Passes an error value to the view model's common error handling, unwrapping the common error
 * held by a toggle action error.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

fun BaseViewModel.fetchMessagesDownLaunch2(e: Any) {
    // Values of any other type are ignored.
    when (e) {
        is CommonError -> handleCommonError(e)
        is ToggleActionError -> when (e) {
            is ToggleActionError.Common -> handleCommonError(e.commonError)
            // The value is already set; nothing to report.
            is ToggleActionError.AlreadySameValueError -> Unit
        }
    }
}
