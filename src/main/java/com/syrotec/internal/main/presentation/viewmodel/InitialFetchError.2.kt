package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

suspend fun initialFetchError(model: BaseViewModel, error: Any) {
    // Any other error type is ignored; ToggleActionError.Common is unwrapped so it gets the same
    // common handling as CommonError.
    when (error) {
        is CommonError -> {
            model.handleCommonError(error)
        }

        is ToggleActionError -> {
            when (error) {
                is ToggleActionError.Common -> {
                    model.handleCommonError(error.commonError)
                }

                is ToggleActionError.AlreadySameValueError -> {
                    // Nothing to handle
                }
            }
        }
    }
}
