/*
 * Default initial-fetch error handler that passes common errors to the view model's
 * handleCommonError, whether they arrive directly or wrapped in a toggle-action error.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

// 既定のエラー処理: 共通エラーのみViewModelに任せる
suspend fun initialFetchError(
    model: BaseViewModel,
    error: Any?,
) {
    // Any other error type falls through with no action.
    when (error) {
        is CommonError -> model.handleCommonError(error)
        is ToggleActionError -> {
            when (error) {
                is ToggleActionError.Common -> model.handleCommonError(error.commonError)
                // 同じ値のエラーは何もしない
                is ToggleActionError.AlreadySameValueError -> Unit
            }
        }
    }
}
