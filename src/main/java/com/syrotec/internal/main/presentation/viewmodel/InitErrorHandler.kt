/*
 * Routes an init error to the view model in two forms: a top-level function and a class that holds
 * the model. Both send common errors, whether bare or wrapped in a toggle error, to
 * handleCommonError.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

fun handleInitError(model: BaseViewModel, error: Any?) {
    when (error) {
        is CommonError -> model.handleCommonError(error)
        is ToggleActionError -> when (error) {
            is ToggleActionError.Common -> model.handleCommonError(error.commonError)
            is ToggleActionError.AlreadySameValueError -> {
                // no-op
            }
        }
    }
}

class InitErrorHandler(

    private val model: BaseViewModel
) {

    fun handle(error: Any?) {

        // Null or any other type reaches neither branch and is dropped without effect.
        if (error is CommonError) {
            model.handleCommonError(error)
        } else if (error is ToggleActionError) {

            // A toggle to the value already set needs no handling
            when (error) {
                is ToggleActionError.Common -> model.handleCommonError(error.commonError)
                is ToggleActionError.AlreadySameValueError -> Unit
            }
        }
    }
}
