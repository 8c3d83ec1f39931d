/*
 * Sends a failure to the view model's common error handling: a CommonError directly, a
 * ToggleActionError.Common by its wrapped error, while AlreadySameValueError, null and other types
 * do nothing.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

internal class RepliesViewModelInitLaunchError(private val model: BaseViewModel) {
    fun handle(result: Any?) {
        when (result) {
            is CommonError -> model.handleCommonError(result)
            is ToggleActionError -> when (result) {
                is ToggleActionError.Common -> model.handleCommonError(result.commonError)
                is ToggleActionError.AlreadySameValueError -> Unit
            }
        }
    }
}
