/*
 * Takes an error of unknown type and passes any common error inside it to the view model. A
 * same-value toggle error is deliberately treated as a no-op.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError

/** Forwards common errors, also those wrapped in a [ToggleActionError], to the view model. */
class InitTopicsInlinedLaunch1(
  private val errorValue: BaseViewModel
) : suspend (Any) -> Unit {

    override suspend fun invoke(error: Any) {
      // An error of any other type fails both checks and is silently ignored.
      if (error is CommonError) {
        errorValue.handleCommonError(error)
      } else if (error is ToggleActionError) {
        when (error) {
          is ToggleActionError.Common -> errorValue.handleCommonError(error.commonError)
          is ToggleActionError.AlreadySameValueError -> Unit
        }
      }
    }
  }
