/*
 * Turns a NetworkResponse into an Exception or a typed Success. toException maps each failure
 * variant to its own exception and gives null for Success. onFailure builds on it to run a
 * callback only on failure, and toSuccessfulResponse narrows a response already known to be a
 * Success.
 */
package com.syrotec.internal.data.mappers

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ApiException
import com.syrotec.internal.api.exception.ErrorCode
import com.syrotec.internal.api.exception.NoNetworkException
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.core.Result

inline fun NetworkResponse<*, *>.onFailure(action: (Exception) -> Result<*, *>): NetworkResponse<*, *> {
    // The callback's Result is discarded and the same response is returned, so calls can be
    // chained; on a Success nothing runs.
    toException()?.let { action(it) }
    return this
}

fun NetworkResponse<*, *>.toException(): Exception? {
    return when (this) {
        is NetworkResponse.Success -> {
            null
        }
        is NetworkResponse.ApiError -> {
            val errorBody = error

            // Only an ErrorResponse body yields a coded ApiErrorException; any other body keeps
            // just the HTTP status.
            when (errorBody) {
                is ErrorResponse -> {
                    ApiErrorException(
                        httpStatusCode = httpStatusCode,
                        errorCode = ErrorCode.find(errorBody.code),
                        errorMessage = errorBody.message
                    )
                }
                else -> ApiException(
                    httpStatusCode = httpStatusCode
                )
            }
        }
        is NetworkResponse.NetworkError -> {
            NoNetworkException(error)
        }
        is NetworkResponse.UnknownError -> {
            // An existing Exception is reused as is; anything else is wrapped in a new Exception.
            if (error is Exception) error else Exception(error)
        }
    }
}

fun <RESPONSE: Any> NetworkResponse<out RESPONSE, *>.toSuccessfulResponse(): NetworkResponse.Success<RESPONSE> {
    // Call only on a Success: the cast checks the class at runtime, so any other variant throws
    // ClassCastException.
    @Suppress("UNCHECKED_CAST")
    return this as NetworkResponse.Success<RESPONSE>
}
