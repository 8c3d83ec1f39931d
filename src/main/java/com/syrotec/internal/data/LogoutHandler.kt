/*
 * Logs out through the profile repository, then clears every database table and the key-value DAO,
 * returning the repository's Result.
 */
package com.syrotec.internal.data

import com.syrotec.internal.core.Result
import com.syrotec.internal.database.SyroTecDatabase
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.domain.ILogoutHandler
import com.syrotec.internal.domain.repository.IProfileRepository

internal class LogoutHandler(
    private val profileRepository: IProfileRepository,
    private val database: SyroTecDatabase,
    private val keyValueDao: KeyValueDao
) : ILogoutHandler {

    /**
     * Clearing runs on success and failure Results alike; only an exception thrown by logout()
     * skips it.
     */
    override suspend fun logout(): Result<Unit, Throwable> = profileRepository.logout().also {
        database.clearAllTables()
        keyValueDao.clear()
    }
}
