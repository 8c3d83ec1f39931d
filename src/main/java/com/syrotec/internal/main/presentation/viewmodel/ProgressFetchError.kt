/*
 * Routes an error to BaseViewModel.handleCommonError when it is a CommonError or wraps one in
 * ToggleActionError.Common; any other value, including null and AlreadySameValueError, is dropped.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

/**
 * ProgressFetchError - 공통 에러는 BaseViewModel 에 위임하고, 그 외 에러는 무시한다.
 */
public class ProgressFetchError(
    private val model: BaseViewModel
) {
    public suspend operator fun <E : Any> invoke(e: E?) {
        // A null e matches no type check and falls to else.
        when (e) {
            is CommonError -> model.handleCommonError(e)

            is ToggleActionError -> when (e) {
                is ToggleActionError.Common -> model.handleCommonError(e.commonError)
                is ToggleActionError.AlreadySameValueError -> Unit
            }
            else -> Unit
        }
    }
}
