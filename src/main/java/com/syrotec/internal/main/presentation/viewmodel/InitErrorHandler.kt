package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

/**
 * Errors of any other type, including null, are ignored, and AlreadySameValueError is dropped
 * without being reported.
 */
fun handleInitError(model: BaseViewModel, error: Any?) {
    when (error) {
        is CommonError -> model.handleCommonError(error)
        is ToggleActionError -> when (error) {
            is ToggleActionError.Common -> model.handleCommonError(error.commonError)
            is ToggleActionError.AlreadySameValueError -> {
                // no-op
            }
        }
    }
}
