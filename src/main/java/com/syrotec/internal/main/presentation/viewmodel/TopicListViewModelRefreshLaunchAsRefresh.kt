/*
 * Sends refresh errors to the view model's common-error handling, unwrapping toggle errors first.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

private fun BaseViewModel.refreshError(error: Any) {
    // Errors of any other type, and AlreadySameValueError, are dropped without any action.
    when (error) {
        is CommonError -> handleCommonError(error)
        is ToggleActionError -> when (error) {
            is ToggleActionError.Common -> handleCommonError(error.commonError)
            is ToggleActionError.AlreadySameValueError -> {}
        }
    }
}
