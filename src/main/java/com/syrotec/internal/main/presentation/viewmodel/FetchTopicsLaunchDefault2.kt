/*
 * Error callback that forwards common errors, bare or wrapped in ToggleActionError.Common, to the
 * view model's handleCommonError.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

internal class FetchTopicsLaunchDefault2(private val viewModel: BaseViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(error: Any?) {
        if (error is CommonError) {
            viewModel.handleCommonError(error)
        } else if (error is ToggleActionError) {
            // AlreadySameValueError leads to no action, and any value that is neither type,
            // including null, is dropped as well.
            when (error) {
                is ToggleActionError.Common ->
                    viewModel.handleCommonError(error.commonError)
                is ToggleActionError.AlreadySameValueError -> {}
            }
        }
    }
}
