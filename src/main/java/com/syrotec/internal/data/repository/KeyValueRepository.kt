/*
 * Keeps session tokens, device and profile ids, notification mute settings and fetch timestamps as
 * strings in a KeyValueStorage, converting numbers and booleans with toString on write and parsing
 * them on read. Each accessor uses one fixed key from the companion object, except message and
 * reply fetch times, whose keys get a chat or parent message id appended. Most setters ignore null
 * and keep the old value, while the mute-setting setters store null as the text "null".
 */
package com.syrotec.internal.data.repository

import android.content.Context
import com.syrotec.internal.data.KeyValueStorage
import com.syrotec.internal.data.SharedPreferencesKeyValueStorage
import com.syrotec.internal.database.dao.KeyValueDao

class KeyValueRepository(
    private val storage: KeyValueStorage
) : KeyValueDao {

    /**
     * Backs the repository with SharedPreferencesKeyValueStorage for the given context.
     */
    constructor(context: Context) : this(SharedPreferencesKeyValueStorage(context))

    override fun clear() { // Save Device ID
        // The id is read before the wipe so it survives it; if none was stored, setDeviceId skips
        // the null and the key stays absent.
        val deviceId = getDeviceId()
        storage.clear()
        setDeviceId(deviceId)
    }

    override fun getAccessToken() = storage.get(KEY_ACCESS_TOKEN)

    override fun getDeviceId() = storage.get(KEY_DEVICE_ID)

    override fun getFirebasePushToken() = storage.get(KEY_FIREBASE_PUSH_TOKEN)

    override fun getMessagesLastFetchTime(chatId: Long): Long? {
        // Per-chat key, e.g. chat 42 reads "key_messages_last_fetch_42"; toLong throws
        // NumberFormatException on non-numeric text, unlike the toLongOrNull used for topics.
        val key = KEY_MESSAGES_LAST_FETCH + chatId
        return storage.get(key)?.toLong()
    }

    override fun getProfileId(): Long? = storage.get(KEY_PROFILE_ID)?.toLong()

    /**
     * toBoolean yields true only for "true" in any letter case, so any other stored text,
     * including "null", reads back as false; null comes back only when storage.get returns null.
     */
    override fun getProfileSettingAdminsTopicMuted(): Boolean? =
        storage.get(KEY_PROFILE_SETTING_ADMINS_TOPIC_MUTED)?.toBoolean()

    override fun getProfileSettingCommentsMuted(): Boolean? =
        storage.get(KEY_PROFILE_SETTING_COMMENTS_MUTED)?.toBoolean()

    override fun getProfileSettingLikesMuted(): Boolean? =
        storage.get(KEY_PROFILE_SETTING_LIKES_MUTED)?.toBoolean()

    override fun getProfileSettingNotCommentsMuted(): Boolean? =
        storage.get(KEY_PROFILE_SETTING_NOT_COMMENTS_MUTED)?.toBoolean()

    override fun getProfileSettingRepliesMuted(): Boolean? =
        storage.get(KEY_PROFILE_SETTING_REPLIES_MUTED)?.toBoolean()

    override fun getRefreshToken() = storage.get(KEY_REFRESH_TOKEN)

    override fun getRepliesLastFetchTime(parentMessageId: Long): Long? {
        val key = KEY_REPLIES_LAST_FETCH + parentMessageId
        return storage.get(key)?.toLong()
    }

    /**
     * Returns null both for a missing key and for text that does not parse as a Long.
     */
    override fun getTopicsLastFetchTime(): Long? = storage.get(KEY_TOPICS_LAST_FETCH)?.toLongOrNull()

    override fun getTopicsLimitAll(): Int? = storage.get(KEY_TOPICS_LIMIT_ALL)?.toIntOrNull()

    /**
     * A null value leaves the stored token untouched, so it cannot be cleared through this setter;
     * clear() removes it.
     */
    override fun setAccessToken(value: String?) {
        value?.let { storage.save(KEY_ACCESS_TOKEN, it) }
    }

    override fun setDeviceId(value: String?) {
        value?.let { storage.save(KEY_DEVICE_ID, it) }
    }

    override fun setFirebasePushToken(value: String?) {
        value?.let { storage.save(KEY_FIREBASE_PUSH_TOKEN, it) }
    }

    override fun setMessagesLastFetchTime(chatId: Long, fetchTime: Long) {
        val key = KEY_MESSAGES_LAST_FETCH + chatId
        storage.save(key, fetchTime.toString())
    }

    override fun setProfileId(value: Long?) {
        value?.let { storage.save(KEY_PROFILE_ID, it.toString()) }
    }

    /**
     * Null is not skipped here: value.toString() stores "null", which the matching getter then
     * reads as false.
     */
    override fun setProfileSettingAdminsTopicMuted(value: Boolean?) {
        storage.save(KEY_PROFILE_SETTING_ADMINS_TOPIC_MUTED, value.toString())
    }

    override fun setProfileSettingCommentsMuted(value: Boolean?) {
        storage.save(KEY_PROFILE_SETTING_COMMENTS_MUTED, value.toString())
    }

    override fun setProfileSettingLikesMuted(value: Boolean?) {
        storage.save(KEY_PROFILE_SETTING_LIKES_MUTED, value.toString())
    }

    override fun setProfileSettingNotCommentsMuted(value: Boolean?) {
        storage.save(KEY_PROFILE_SETTING_NOT_COMMENTS_MUTED, value.toString())
    }

    override fun setProfileSettingRepliesMuted(value: Boolean?) {
        storage.save(KEY_PROFILE_SETTING_REPLIES_MUTED, value.toString())
    }

    override fun setRefreshToken(value: String?) {
        value?.let { storage.save(KEY_REFRESH_TOKEN, it) }
    }

    /**
     * Same suffix scheme as message fetch times, e.g. parent message 7 gives
     * "key_replies_last_fetch_7".
     */
    override fun setRepliesLastFetchTime(parentMessageId: Long, fetchTime: Long) {
        val key = KEY_REPLIES_LAST_FETCH + parentMessageId
        storage.save(key, fetchTime.toString())
    }

    override fun setTopicsLastFetchTime(value: Long?) {
        value?.let { storage.save(KEY_TOPICS_LAST_FETCH, it.toString()) }
    }

    override fun setTopicsLimitAll(value: Int?) {
        value?.let { storage.save(KEY_TOPICS_LIMIT_ALL, it.toString()) }
    }

    /**
     * These strings name values already persisted in storage, so renaming one makes earlier saved
     * values unreachable.
     */
    companion object {
        const val KEY_ACCESS_TOKEN = "key_access_token"
        const val KEY_DEVICE_ID = "key_device_id"
        const val KEY_FIREBASE_PUSH_TOKEN = "key_firebase_push_token"
        const val KEY_MESSAGES_LAST_FETCH = "key_messages_last_fetch_"
        const val KEY_PROFILE_ID = "key_profile_id"
        const val KEY_PROFILE_SETTING_ADMINS_TOPIC_MUTED = "key_profile_setting_admins_topic_muted"
        const val KEY_PROFILE_SETTING_COMMENTS_MUTED = "key_profile_setting_comments_muted"
        const val KEY_PROFILE_SETTING_LIKES_MUTED = "key_profile_setting_likes_muted"
        const val KEY_PROFILE_SETTING_NOT_COMMENTS_MUTED = "key_profile_setting_not_comments_muted"
        const val KEY_PROFILE_SETTING_REPLIES_MUTED = "key_profile_setting_replies_muted"
        const val KEY_REFRESH_TOKEN = "key_refresh_token"
        const val KEY_REPLIES_LAST_FETCH = "key_replies_last_fetch_"
        const val KEY_TOPICS_LAST_FETCH = "key_topics_last_fetch"
        const val KEY_TOPICS_LIMIT_ALL = "key_topics_limit_all"
    }

}
