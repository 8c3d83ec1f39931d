/*
 * Routes a refresh failure value to the view model's common-error handling, unwrapping the common
 * error inside a toggle-action error.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

suspend fun refreshInvokeSuspend2(model: BaseViewModel, c: Any?) {
    if (c is CommonError) {
        model.handleCommonError(c)
        return
    }
    // AlreadySameValueError triggers nothing, and a value of any other type is dropped silently.
    if (c is ToggleActionError) {
        when (c) {
            is ToggleActionError.Common -> model.handleCommonError(c.commonError)
            is ToggleActionError.AlreadySameValueError -> {
            }
        }
    }
}
