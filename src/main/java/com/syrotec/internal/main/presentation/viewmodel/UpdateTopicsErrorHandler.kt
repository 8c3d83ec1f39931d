/*
 * Acts as the default onFailure of runUpdateTopics, which calls it on the main dispatcher, and
 * unwraps toggle errors before reporting them as common errors.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

/**
 * [CommonError]와 [ToggleActionError.Common]에 담긴 에러를 [BaseViewModel.handleCommonError]로 전달한다.
 * [ToggleActionError.AlreadySameValueError]는 무시한다.
 */
internal fun BaseViewModel.handleUpdateTopicsError(error: Any) {
    // Because error is typed Any, a value of any other type falls to else and is dropped without
    // effect.
    when (error) {
        is CommonError -> handleCommonError(error)
        is ToggleActionError -> when (error) {
            is ToggleActionError.Common -> handleCommonError(error.commonError)
            is ToggleActionError.AlreadySameValueError -> Unit
        }
        else -> Unit
    }
}
