/*
 * Serializes token refreshes behind a mutex. A second caller holding the same stale token gets the
 * stored access token instead of starting another server refresh. cachedToken records the old
 * token that the last successful refresh replaced, and refreshToken compares each caller's token
 * against it. A failed refresh goes to recoverFromError. Expired or missing tokens fall back to
 * restore and then to registering again under the profile's user name. Other failures end in null
 * or are rethrown.
 */
package com.syrotec.internal.data.okhttp

import com.syrotec.internal.api.TokenRefresher
import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ErrorCode
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.data.exception.NotEnoughDataException
import com.syrotec.internal.data.repository.IAuthRepository
import com.syrotec.internal.database.dao.KeyValueDao
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AuthTokenRefresher(
    private val authRepository: IAuthRepository,
    private val keyValueDao: KeyValueDao
) : TokenRefresher {
    private val refreshMutex = Mutex()

    // old token of the last successful refresh
    @Volatile
    private var cachedToken: String? = null

    override suspend fun refreshToken(oldToken: String?): String? =
        refreshMutex.withLock {
            log("syrotec-api", "Refreshing auth token")
            // Example: two requests sent with token A both fail. The first caller refreshes and
            // sets cachedToken to A. The second waits on the mutex, sees A equal to cachedToken
            // and reads the DAO token without calling the repository. A null oldToken always
            // refreshes.
            if (oldToken == null || oldToken != cachedToken) {
                authRepository.refreshToken().run {
                    val token = getOrNull()?.also {
                        // cachedToken changes only on success, so after a failed refresh the next
                        // caller with the same token tries again.
                        cachedToken = oldToken
                    }
                    failureOrNull()?.let { error ->
                        log("syrotec-api", "Refresh failed: $error")
                        // Returns out of withLock, so recovery still runs while the lock is held
                        // and its result becomes the method's result.
                        return@withLock recoverFromError(error)
                    }
                    token
                }
            } else {
                log("syrotec-api", "Skip refresh. Looks like token was updated recently")
                keyValueDao.getAccessToken()
            }
        }

    private suspend fun recoverFromError(throwable: Throwable): String? =
        when (throwable) {
            is ApiErrorException ->
                when (throwable.errorCode) {
                    ErrorCode.TOKEN_EXPIRED,
                    ErrorCode.TOKEN_NOT_FOUND ->
                        authRepository.restore().run {
                            // A restore that yields null without a failure makes the whole branch
                            // return null.
                            getOrNull() ?: failureOrNull()?.let { restoreError ->
                                // restore failed: register the user again under the profile's name
                                val userName = authRepository.getProfile()?.userName ?: throw restoreError
                                authRepository
                                    .register(userName)
                                    .failureOrNull()
                                    ?.let {
                                        throw restoreError
                                    }
                                // After a successful registration, the token is read back from
                                // keyValueDao rather than taken from the register result.
                                keyValueDao.getAccessToken()
                            }
                        }

                    ErrorCode.USER_NOT_FOUND_ON_TOKEN_UPDATE -> {
                        // Rethrown to the refreshToken caller instead of being turned into null.
                        throw throwable
                    }

                    else -> {
                        log("syrotec-api", "Can't handle throwable $throwable")
                        null
                    }
                }

            is NotEnoughDataException -> throw throwable

            else -> null
        }
}
