/*
 * Declares reporting a user by id, returning a Boolean or a failure.
 */
package com.syrotec.internal.domain.repository

import com.syrotec.internal.core.Result

interface IUsersRepository {
    suspend fun reportUser(userId: Long): Result<Boolean, Throwable>
}
