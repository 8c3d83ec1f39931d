/*
 * Routes an untyped error to the view model's common-error handling, unwrapping
 * ToggleActionError.Common first.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

class FetchRepliesUpErrorHandler(private val model : BaseViewModel) {
    /**
     * AlreadySameValueError gets no handling, and an error of any other type falls through the
     * when without effect.
     */
    suspend fun run(error : Any) {
        when (error) {
            is CommonError -> model.handleCommonError(error)

            is ToggleActionError -> {
                when (error) {
                    is ToggleActionError.Common -> model.handleCommonError(error.commonError)
                    is ToggleActionError.AlreadySameValueError -> {

                    }
                }
            }
        }
    }
}
