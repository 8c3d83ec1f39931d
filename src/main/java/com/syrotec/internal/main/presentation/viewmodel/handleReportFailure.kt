/*
 * Sends report errors to common-error handling, unwrapping toggle errors; an already-same-value
 * toggle result is ignored.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

internal suspend fun handleReportFailure(model: BaseViewModel, error: Any) {
    // Errors of any other type fall through with no handling.
    when (error) {
        is CommonError -> model.handleCommonError(error)
        is ToggleActionError -> when (error) {
            is ToggleActionError.Common -> model.handleCommonError(error.commonError)
            is ToggleActionError.AlreadySameValueError -> Unit
        }
    }
}
