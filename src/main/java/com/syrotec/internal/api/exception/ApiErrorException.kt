/*
 * Adds a parsed ErrorCode and message text to the HTTP status carried by ApiException.
 */
package com.syrotec.internal.api.exception

class ApiErrorException(
        httpStatusCode: Int,
        val errorCode: ErrorCode, val errorMessage: String
) : ApiException(httpStatusCode) {
    override fun toString() = "ApiErrorException(errorCode=$errorCode, errorMessage='$errorMessage')"
}
