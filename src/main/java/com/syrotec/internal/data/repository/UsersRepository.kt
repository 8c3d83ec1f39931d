/*
 * Sends a user report to the API and, once the server confirms it, marks the stored user as
 * reported, returning the server's flag or the mapped error.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.ReportUserBody
import com.syrotec.internal.api.response.ActionResponse
import com.syrotec.internal.api.rest.UsersApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.domain.repository.IUsersRepository

internal class UsersRepository(
    private val api: UsersApi,
    private val usersDao: UsersDao
) : IUsersRepository {

    override suspend fun reportUser(userId: Long): Result<Boolean, Throwable> {
        val response = api.report(ReportUserBody(userId))
        // A non-null exception from toException becomes a failure; null leads to the branch below,
        // which treats the response as a success.
        return response.toException()?.let { Result.failure(it) }
            ?: run {
                val result = response as NetworkResponse.Success
                val success = (result.body as ActionResponse).success

                if (success) {
                    // Mark the stored user as reported
                    usersDao.update(userId) { copy(reported = true) }
                }

                // A rejected report comes back as success(false), not a failure.
                Result.success(success)
            }
    }

}
