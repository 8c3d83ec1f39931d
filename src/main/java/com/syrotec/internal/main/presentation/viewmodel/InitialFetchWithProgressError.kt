/*
 * Default error handler for the fetch that shows progress; it routes errors the same way as
 * initialFetchError, sending common errors to the view model.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

// 既定のエラー処理: 共通エラーのみViewModelに任せる
suspend fun initialFetchWithProgressError(
    model: BaseViewModel,
    error: Any?,
) {
    // Unmatched error types, including null, are ignored.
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
