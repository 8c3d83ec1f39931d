/*
 * Suspending contract that receives the current token, possibly null, and returns a replacement
 * token or null.
 */
package com.syrotec.internal.api

internal interface TokenRefresher {
    suspend fun refreshToken(oldToken: String?): String?
}
