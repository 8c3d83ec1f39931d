/*
 * Declares a typed key-value store for the profile's ids, access and refresh tokens, push token,
 * notification mute flags and fetch bookkeeping, each exposed as a getter and setter pair over a
 * nullable value.
 */
package com.syrotec.internal.database.dao

interface KeyValueDao {

    fun getProfileId(): Long?

    fun setProfileId(value: Long?)

    fun getAccessToken(): String?

    fun setAccessToken(value: String?)

    fun getRefreshToken(): String?

    fun setRefreshToken(value: String?)

    fun getDeviceId(): String?

    fun setDeviceId(value: String?)

    fun getFirebasePushToken(): String?

    fun setFirebasePushToken(value: String?)

    fun getProfileSettingAdminsTopicMuted(): Boolean?

    fun setProfileSettingAdminsTopicMuted(value: Boolean?)

    fun getProfileSettingLikesMuted(): Boolean?

    fun setProfileSettingLikesMuted(value: Boolean?)

    fun getProfileSettingCommentsMuted(): Boolean?

    fun setProfileSettingCommentsMuted(value: Boolean?)

    fun getProfileSettingNotCommentsMuted(): Boolean?

    fun setProfileSettingNotCommentsMuted(value: Boolean?)

    fun getProfileSettingRepliesMuted(): Boolean?

    fun setProfileSettingRepliesMuted(value: Boolean?)

    fun getTopicsLastFetchTime(): Long?

    fun setTopicsLastFetchTime(value: Long?)

    fun getTopicsLimitAll(): Int?

    fun setTopicsLimitAll(value: Int?)

    /**
     * Fetch times are kept per chat id here and per parent message id below; unlike the other
     * setters, these two take a non-null time.
     */
    fun getMessagesLastFetchTime(chatId: Long): Long?

    fun setMessagesLastFetchTime(chatId: Long, fetchTime: Long)

    fun getRepliesLastFetchTime(parentMessageId: Long): Long?

    fun setRepliesLastFetchTime(parentMessageId: Long, fetchTime: Long)

    fun clear()
}
