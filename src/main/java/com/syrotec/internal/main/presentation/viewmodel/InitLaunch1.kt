/*
 * Passes a CommonError to handleCommonError on the model, or the CommonError inside
 * ToggleActionError.Common.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

internal fun initLaunch1(
    failure: Any?,
    model: BaseViewModel
) {
    // AlreadySameValueError, null and unrelated values have no effect.
    when (failure) {
        is CommonError -> model.handleCommonError(failure)
        is ToggleActionError -> when (failure) {
            is ToggleActionError.Common -> model.handleCommonError(failure.commonError)
            is ToggleActionError.AlreadySameValueError -> { }
        }
    }
}
