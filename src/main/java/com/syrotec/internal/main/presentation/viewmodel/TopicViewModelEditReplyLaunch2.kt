/*
 * Routes a use-case error to handleCommonError: ToggleActionError.Common is unwrapped first, and
 * AlreadySameValueError is ignored.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

internal fun BaseViewModel.editReplyLaunch2(result: Any) {
    // Any other result type falls through with no effect.
    when (result) {
        is CommonError -> handleCommonError(result)
        is ToggleActionError -> when (result) {
            is ToggleActionError.AlreadySameValueError -> {}
            is ToggleActionError.Common -> handleCommonError(result.commonError)
        }
    }
}
