/*
 * Replaces a failure's error with the CommonError from fromThrowable and passes success values
 * through unchanged.
 */
package com.syrotec.internal.domain.usecase

import com.syrotec.internal.core.Result

fun <DATA : Any, ERROR : Throwable> Result<DATA, ERROR>.mapCommonError(): Result<DATA, CommonError> {
    return when {
        isFailure() -> Result.failure(CommonError.fromThrowable((this as Result.Failure<ERROR>).error))
        else -> Result.success((this as Result.Success<DATA>).value)
    }
}
