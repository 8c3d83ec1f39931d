/*
 * Manages the login session and the current user's profile. Network calls go through authApi.
 * Tokens, ids and notification settings are kept in keyValueDao, and the user row is kept in
 * usersDao. Register and restore both go through saveLogin and then saveProfile, which writes
 * storage and emits the result into the in-memory profileState. refreshToken only replaces the
 * tokens, and updateProfileSetting only changes the emitted state.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.RefreshTokenBody
import com.syrotec.internal.api.body.RegisterBody
import com.syrotec.internal.api.body.RegisterBodyId
import com.syrotec.internal.api.body.RegisterBodyNickname
import com.syrotec.internal.api.body.RegisterBodyNicknameId
import com.syrotec.internal.api.body.RestoreBody
import com.syrotec.internal.api.response.LoginResponse
import com.syrotec.internal.api.response.ProfileResponse
import com.syrotec.internal.api.response.TokenResponse
import com.syrotec.internal.api.rest.AuthApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.exception.NotEnoughDataException
import com.syrotec.internal.data.mappers.mapToUserEntity
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.database.model.UserEntity
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.model.ProfileSetting
import com.syrotec.support.ProfileConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthRepository(
    private val authApi: AuthApi,
    private val keyValueDao: KeyValueDao,
    private val usersDao: UsersDao
) : IAuthRepository {

    /**
     * Supplies the user name and id that choose the register body, and is told the id after each
     * saveProfile.
     */
    private val profileConfig = ServiceLocator.get<ProfileConfig>(TypeQualifier(ProfileConfig::class))
    /**
     * Stays null until getProfileFlow or saveProfile fills it; updateProfileSetting does nothing
     * while it is null.
     */
    private val profileState = MutableStateFlow<Profile?>(null)

    /**
     * Both tokens are stored before the profile, so they are already in place when saveProfile
     * emits the new state.
     */
    private suspend fun saveLogin(loginResponse: LoginResponse): Profile {
        keyValueDao.setAccessToken(loginResponse.tokens.accessToken)
        keyValueDao.setRefreshToken(loginResponse.tokens.refreshToken)
        return saveProfile(loginResponse.profile)
    }

    // The notification settings come from the key-value store, not from the user entity.
    private fun UserEntity.toProfile(): Profile {
        return Profile(
            id = userId,
            userName = userName,
            avatarUrl = avatarUrl,
            role = role,
            settingLikesMuted = keyValueDao.getProfileSettingLikesMuted() ?: false,
            settingRepliesMuted = keyValueDao.getProfileSettingRepliesMuted() ?: false,
            settingCommentsMuted = keyValueDao.getProfileSettingCommentsMuted() ?: false,
            settingNotCommentsMuted = keyValueDao.getProfileSettingNotCommentsMuted() ?: false,
            settingAdminsTopicMuted = keyValueDao.getProfileSettingAdminsTopicMuted() ?: false
        )
    }

    override suspend fun getProfile(): Profile? {
        // With no stored id this returns null without touching usersDao; a stored id whose user
        // row is missing also gives null.
        val profileId = keyValueDao.getProfileId() ?: return null
        return usersDao.getUser(profileId)?.toProfile()
    }

    override suspend fun getProfileFlow(): Flow<Profile?> {
        // Loads from storage while the state is still null, so a missing profile is looked up
        // again on the next call, and once storage no longer holds a profile (after a logout).
        if (profileState.value == null || keyValueDao.getProfileId() == null) profileState.emit(getProfile())
        // Callers get a read-only view of the same state, so later emits from saveProfile and
        // updateProfileSetting reach every collector.
        return profileState.asStateFlow()
    }

    override suspend fun refreshToken(): Result<String, Throwable> {
        // Without a stored refresh token no request is sent, and the call fails with
        // NotEnoughDataException.
        val refreshToken = keyValueDao.getRefreshToken() ?: return Result.failure(
            NotEnoughDataException("refreshToken is null")
        )
        val networkResponse = authApi.refreshToken(RefreshTokenBody(refreshToken))
        // A non-null exception means the response is not usable, so it is returned as a failure
        // before any token is overwritten.
        networkResponse.toException()?.let { return Result.failure(it) }
        (networkResponse as NetworkResponse.Success).body as TokenResponse
        // The casts above smart-cast networkResponse, so its body is read as a TokenResponse; both
        // stored tokens are replaced, and the new access token is returned.
        keyValueDao.setAccessToken(networkResponse.body.accessToken)
        keyValueDao.setRefreshToken(networkResponse.body.refreshToken)
        return Result.success(networkResponse.body.accessToken)
    }

    override suspend fun register(deviceId: String): Result<Profile, Throwable> {
        val userName = profileConfig.getUserName()
        val userId = profileConfig.getUserId()

        // The body depends on which config values exist: only an id gives RegisterBodyId, only a
        // name gives RegisterBodyNickname, both give RegisterBodyNicknameId, and neither gives
        // RegisterBody with just the device id.
        val networkResponse = when {
            userName == null && userId != null -> {
                authApi.register(RegisterBodyId(deviceId = deviceId, id = userId))
            }
            userId == null && userName != null -> {
                authApi.register(RegisterBodyNickname(deviceId = deviceId, uid = userName))
            }
            userId != null && userName != null -> {
                authApi.register(
                    RegisterBodyNicknameId(
                        deviceId = deviceId,
                        uid = userName,
                        id = userId
                    )
                )
            }
            else -> {
                authApi.register(RegisterBody(deviceId = deviceId))
            }
        }
        // On failure nothing is stored; on success saveLogin stores the tokens and profile and
        // returns the profile.
        networkResponse.toException()?.let { return Result.failure(it) }
        (networkResponse as NetworkResponse.Success).body as LoginResponse
        return Result.success(saveLogin(networkResponse.body))
    }

    override suspend fun restore(): Result<String, Throwable> {
        // Restore needs both a stored device id and a stored profile, because it sends the
        // profile's userName together with that device id.
        val deviceId = keyValueDao.getDeviceId() ?: return Result.failure(
            NotEnoughDataException("deviceId is null")
        )
        val profile = getProfile() ?: return Result.failure(
            NotEnoughDataException("profile is null")
        )
        val networkResponse = authApi.restore(RestoreBody(profile.userName, deviceId))
        networkResponse.toException()?.let { return Result.failure(it) }
        (networkResponse as NetworkResponse.Success).body as LoginResponse
        saveLogin(networkResponse.body)
        // The access token is read back from the store that saveLogin has just written; orEmpty
        // turns a null read into an empty string.
        return Result.success(keyValueDao.getAccessToken().orEmpty())
    }

    override suspend fun saveProfile(profileResponse: ProfileResponse): Profile {
        // The profile id is written first, so getProfile and getProfileFlow find this user from
        // now on.
        keyValueDao.setProfileId(profileResponse.id)
        keyValueDao.setDeviceId(profileResponse.deviceId)
        profileConfig.onUserIdReceived(profileResponse.id.toInt())
        // When the response has no settings, the values stored earlier stay in place and are read
        // again by toProfile.
        profileResponse.settings?.let { profileSetting ->
            keyValueDao.setProfileSettingLikesMuted(profileSetting.likesMuted)
            keyValueDao.setProfileSettingRepliesMuted(profileSetting.repliesMuted)
            keyValueDao.setProfileSettingCommentsMuted(profileSetting.commentsMuted)
            keyValueDao.setProfileSettingNotCommentsMuted(profileSetting.notCommentsMuted)
            keyValueDao.setProfileSettingAdminsTopicMuted(profileSetting.adminsTopicMuted)
        }
        // The user row is inserted before toProfile runs, and toProfile reads the settings stored
        // above, so the emitted profile matches storage.
        val userEntity = profileResponse.mapToUserEntity()
        usersDao.insert(userEntity)
        return userEntity.toProfile().also { profileState.emit(it) }
    }

    /**
     * Only the in-memory state is changed: nothing is written to keyValueDao or sent over the
     * network. Featured maps to settingAdminsTopicMuted and General maps to
     * settingNotCommentsMuted.
     */
    override suspend fun updateProfileSetting(setting: ProfileSetting) {
        val profile = profileState.value ?: return
        profileState.emit(
            when (setting) {
                is ProfileSetting.SettingNotificationsCommentsMute -> {
                    profile.copy(settingCommentsMuted = setting.muted)
                }
                is ProfileSetting.SettingNotificationsFeaturedMute -> {
                    profile.copy(settingAdminsTopicMuted = setting.muted)
                }
                is ProfileSetting.SettingNotificationsGeneralMute -> {
                    profile.copy(settingNotCommentsMuted = setting.muted)
                }
                is ProfileSetting.SettingNotificationsLikesMute -> {
                    profile.copy(settingLikesMuted = setting.muted)
                }
                is ProfileSetting.SettingNotificationsRepliesMute -> {
                    profile.copy(settingRepliesMuted = setting.muted)
                }
            }
        )
    }
}
