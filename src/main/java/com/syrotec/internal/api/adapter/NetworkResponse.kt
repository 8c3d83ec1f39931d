/*
 * Sealed result type for a call: success, HTTP error with a decoded body, network failure, or any
 * other failure.
 */
package com.syrotec.internal.api.adapter

/**
 * Covariant parameters plus Nothing let, for example, NetworkError(e) stand in for any
 * NetworkResponse<User, ErrBody>.
 */
sealed class NetworkResponse<out RESPONSE : Any, out ERROR : Any> {
    /**
     * Success response with body
     */
    data class Success<out RESPONSE : Any>(val body: RESPONSE) : NetworkResponse<RESPONSE, Nothing>()

    /**
     * Failure response with body
     */
    data class ApiError<out ERROR : Any>(val httpStatusCode: Int, val error: ERROR) : NetworkResponse<Nothing, ERROR>()

    /**
     * Network error
     */
    data class NetworkError(val error: Throwable) : NetworkResponse<Nothing, Nothing>()

    /**
     * Unlike NetworkError, the cause here may be null.
     */
    data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing, Nothing>()
}
