/*
 * Register failures: an existing user, or any other error carried as CommonError.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.domain.usecase.CommonError

sealed class RegisterError {
    object UserAlreadyExists : RegisterError()
    data class Common(val commonError: CommonError) : RegisterError()
}
