/*
 * Forwards a failure value to the view model's common-error handling, unwrapping the common error
 * carried by a toggle-action error.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

suspend fun reportInvokeSuspend2(model: BaseViewModel, c: Any?) {
    if (c is CommonError) {
        model.handleCommonError(c)
        return
    }
    if (c is ToggleActionError) {
        when (c) {
            is ToggleActionError.Common -> {
                model.handleCommonError(c.commonError)
                return
            }
            is ToggleActionError.AlreadySameValueError -> {
                // A same-value error returns without any handling.
                return
            }
        }
    }
}
