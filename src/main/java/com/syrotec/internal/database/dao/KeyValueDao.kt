package com.syrotec.internal.database.dao

interface KeyValueDao {

    var profileId: Long?

    var accessToken: String?

    var refreshToken: String?

    var deviceId: String?

    var firebasePushToken: String?

    var profileSettingAdminsTopicMuted: Boolean?

    var profileSettingLikesMuted: Boolean?

    var profileSettingCommentsMuted: Boolean?

    var profileSettingNotCommentsMuted: Boolean?

    var profileSettingRepliesMuted: Boolean?

    var topicsLastFetchTime: Long?

    var topicsLimitAll: Int?

    fun getMessagesLastFetchTime(chatId: Long): Long?

    fun setMessagesLastFetchTime(chatId: Long, fetchTime: Long)

    /**
     * Fetch times are kept per chat and per parent message, so each replies thread tracks its own
     * last fetch apart from its chat.
     */
    fun getRepliesLastFetchTime(parentMessageId: Long): Long?

    fun setRepliesLastFetchTime(parentMessageId: Long, fetchTime: Long)

    fun clear()
}
