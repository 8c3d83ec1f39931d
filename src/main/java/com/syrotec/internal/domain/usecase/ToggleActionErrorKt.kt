/*
 * Reduces a Boolean toggle outcome to a Unit success or a ToggleActionError, building an
 * intermediate Throwable-typed result first.
 */
package com.syrotec.internal.domain.usecase

import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.core.Result

/**
 * Маппинг Boolean-результата toggle-запроса:
 *      - false - ошибка AlreadySameValueError
 *      - прочие ошибки - CommonError, обернутый в Common
 * */
fun Result<Boolean, Throwable>.mapToggleResult(): Result<Unit, ToggleActionError> {
    val result: Result<Unit, Throwable> = if (isSuccess()) {
        if ((this as Result.Success<Boolean>).value) {
            Result.success(Unit)
        } else {
            // Returns early because AlreadySameValueError is not a Throwable, so it cannot sit in
            // the intermediate result that mapFailure wraps in Common.
            return Result.failure(ToggleActionError.AlreadySameValueError)
        }
    } else {
        Result.failure((this as Result.Failure<Throwable>).error)
    }
    return result.mapFailure { throwable -> ToggleActionError.Common(CommonError.fromThrowable(throwable)) }
}
