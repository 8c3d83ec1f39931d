/*
 * Sends use-case errors to the view model's shared handling: a CommonError goes directly to
 * handleCommonError, and ToggleActionError.Common passes on its wrapped error, while
 * AlreadySameValueError and any other value are ignored.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

internal class TopicCreateErrorHandler(private val model: BaseViewModel) : suspend (Any) -> Unit {
    override suspend fun invoke(error: Any) {
        when (error) {
            is CommonError -> {
                model.handleCommonError(error)
            }
            is ToggleActionError.Common -> {
                model.handleCommonError(error.commonError)
            }
            is ToggleActionError.AlreadySameValueError -> {
            }
        }
    }
}
