/*
 * Declares suspend operations for profile and session handling. Restore, register and token
 * refresh report errors through Result, while the profile getters return nullable values and
 * saveProfile returns the Profile directly.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.response.ProfileResponse
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.model.ProfileSetting
import kotlinx.coroutines.flow.Flow

interface IAuthRepository {

    suspend fun getProfileFlow(): Flow<Profile?>

    suspend fun getProfile(): Profile?

    suspend fun updateProfileSetting(setting: ProfileSetting)

    suspend fun restore(): Result<String, Throwable>

    suspend fun register(deviceId: String): Result<Profile, Throwable>

    suspend fun saveProfile(profileResponse: ProfileResponse): Profile

    suspend fun refreshToken(): Result<String, Throwable>

}
