/*
 * Sends refresh errors to the view model's common-error handling, unwrapping toggle errors and
 * ignoring a toggle whose value was already the same.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

internal suspend fun handleRefreshFailure(model: BaseViewModel, error: Any) {
    // Any error that is neither type matches no branch and is ignored.
    when (error) {
        is CommonError -> model.handleCommonError(error)
        is ToggleActionError -> when (error) {
            is ToggleActionError.Common -> model.handleCommonError(error.commonError)
            is ToggleActionError.AlreadySameValueError -> Unit
        }
    }
}
