/*
 * An IOException holding an HTTP status code, which ApiErrorException extends with error details.
 */
package com.syrotec.internal.api.exception

import java.io.IOException

open class ApiException(val httpStatusCode: Int) : IOException() {
    override fun toString() = "ApiException(httpStatusCode=$httpStatusCode)"
}
