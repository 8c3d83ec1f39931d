/*
 * Suspending logout contract reporting success as Unit or failure as a Throwable.
 */
package com.syrotec.internal.domain

import com.syrotec.internal.core.Result

interface ILogoutHandler {
    suspend fun logout(): Result<Unit, Throwable>
}
