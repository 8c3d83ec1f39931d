/*
 * Declares profile operations: a flow of a profile that may be absent, plus calls for
 * registration, logout, updates, push tokens and settings, each returning a Result with a
 * Throwable failure.
 */
package com.syrotec.internal.domain.repository

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.model.ProfileSetting
import java.io.File
import kotlinx.coroutines.flow.Flow

interface IProfileRepository {

    suspend fun getProfileFlow(): Flow<Profile?>

    suspend fun fetchProfileUpdate(): Result<Profile, Throwable>

    suspend fun register(deviceId: String): Result<Profile, Throwable>

    suspend fun logout(): Result<Unit, Throwable>

    /**
     * The new name and the new avatar are each nullable.
     */
    suspend fun updateProfile(
        newName: String?,
        newAvatar: File?
    ): Result<Profile, Throwable>

    suspend fun registerPushToken(pushToken: String): Result<Unit, Throwable>

    suspend fun updateProfileSetting(setting: ProfileSetting):Result<Boolean, Throwable>
}
