/*
 * Implements profile operations by calling the REST profile API and handing local profile storage
 * to the auth repository. Each network call is first checked with toException, which returns a
 * failure result on error; only then is the response cast to its success type to read the body.
 * Push token registration and logout read the device id from the key-value store and succeed
 * without a request when none is stored. Profile updates upload any new avatar through the files
 * repository before sending the update request.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.ProfileSettingsBody
import com.syrotec.internal.api.body.PushTokenRegistrationBody
import com.syrotec.internal.api.body.UpdateProfileBody
import com.syrotec.internal.api.response.ActionResponse
import com.syrotec.internal.api.response.ProfileResponse
import com.syrotec.internal.api.rest.ProfileApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.model.ProfileSetting
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.IProfileRepository
import java.io.File
import kotlinx.coroutines.flow.Flow

class ProfileRepository(
    private val profileApi: ProfileApi,
    private val authRepository: IAuthRepository,
    private val filesRepository: IFilesRepository,
    private val keyValueDao: KeyValueDao,
) : IProfileRepository {

    /**
     * The result holds what saveProfile returns for the response body, so the profile is stored
     * locally before the caller sees it.
     */
    override suspend fun fetchProfileUpdate(): Result<Profile, Throwable> {
        val response = profileApi.getProfile()
        response.toException()?.let { return Result.failure(it) }

        // The cast relies on toException returning null only for a success response; any other
        // response type reaching this line would throw ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val body = (response as NetworkResponse.Success<ProfileResponse>).body
        return Result.success(authRepository.saveProfile(body))
    }

    override suspend fun logout(): Result<Unit, Throwable> {
        // Without a stored device id there is nothing to unregister, so logout reports success and
        // makes no network call.
        val deviceId = keyValueDao.getDeviceId()
            ?: return Result.success(value = Unit)

        // Unregistering reuses the registration body with a null token.
        val response = profileApi.unregisterPushToken(
            body = PushTokenRegistrationBody(
                deviceId = deviceId,
                token = null
            )
        )
        response.toException()?.let { return Result.failure(it) }
        return Result.success(value = Unit)
    }

    override suspend fun register(deviceId: String): Result<Profile, Throwable> =
        authRepository.register(deviceId)

    override suspend fun registerPushToken(pushToken: String): Result<Unit, Throwable> {
        // A token equal to the last one registered is skipped, so calling twice with the same
        // token sends one request.
        if (keyValueDao.getFirebasePushToken() == pushToken) {
            return Result.success(value = Unit)
        }

        val deviceId = keyValueDao.getDeviceId()
            ?: return Result.success(value = Unit)

        val response = profileApi.registerPushToken(
            body = PushTokenRegistrationBody(
                deviceId = deviceId,
                token = pushToken
            )
        )
        response.toException()?.let { return Result.failure(it) }

        // The token is cached only after the server accepts it, so a failed registration is
        // retried on the next call with that token.
        keyValueDao.setFirebasePushToken(pushToken)
        return Result.success(value = Unit)
    }

    override suspend fun updateProfile(
        newName: String?,
        newAvatar: File?
    ): Result<Profile, Throwable> {
        // An upload failure aborts the update before any profile request is sent; if the upload
        // succeeds but yields no value, avatarId stays null.
        val avatarId: Long? = if (newAvatar != null) {
            val uploadResult = filesRepository.uploadImage(newAvatar)
            uploadResult.failureOrNull()?.let { return Result.failure(it) }
            uploadResult.getOrNull()?.id
        } else {
            null
        }
        // With no new name, the stored user name is sent again as uid; this throws if no profile
        // is stored locally.
        val name: String = newName ?: authRepository.getProfile()!!.userName

        val response = profileApi.updateProfile(
            body = UpdateProfileBody(
                uid = name,
                avatarId = avatarId
            )
        )
        response.toException()?.let { return Result.failure(it) }

        @Suppress("UNCHECKED_CAST")
        val body = (response as NetworkResponse.Success<ProfileResponse>).body
        return Result.success(authRepository.saveProfile(body))
    }

    override suspend fun updateProfileSetting(
        setting: ProfileSetting,
    ): Result<Boolean, Throwable> {
        // Each setting type sets exactly one field of the body, and the other fields keep their
        // defaults.
        val body: ProfileSettingsBody = when (setting) {
            is ProfileSetting.SettingNotificationsCommentsMute -> {
                ProfileSettingsBody(commentsMuted = setting.muted)
            }

            is ProfileSetting.SettingNotificationsFeaturedMute -> {
                ProfileSettingsBody(adminsTopicMuted = setting.muted)
            }

            is ProfileSetting.SettingNotificationsGeneralMute -> {
                ProfileSettingsBody(notCommentsMuted = setting.muted)
            }

            is ProfileSetting.SettingNotificationsLikesMute -> {
                ProfileSettingsBody(likesMuted = setting.muted)
            }

            is ProfileSetting.SettingNotificationsRepliesMute -> {
                ProfileSettingsBody(repliesMuted = setting.muted)
            }
        }

        val response = profileApi.updateUserPolicies(body = body)
        response.toException()?.let { return Result.failure(it) }

        @Suppress("UNCHECKED_CAST")
        val actionResponse = (response as NetworkResponse.Success<ActionResponse>).body
        // The local setting changes only when the server reports success, but the flag is returned
        // in both cases, so a rejected change is a success result holding false.
        if (actionResponse.success) {
            authRepository.updateProfileSetting(setting)
        }
        return Result.success(actionResponse.success)
    }

    /**
     * Profile changes are observed through the auth repository, the same repository that
     * saveProfile writes to in this class.
     */
    override suspend fun getProfileFlow(): Flow<Profile?> =
        authRepository.getProfileFlow()
}
