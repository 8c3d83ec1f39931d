/*
 * Stores policy flags as strings in a KeyValueStorage and reads each one back as a Boolean, with a
 * fixed default when the flag is missing.
 */
package com.syrotec.internal.data

import android.content.Context

class PoliciesDao(private val keyValueStorage: KeyValueStorage) {

    /**
     * Convenience constructor backed by the shared-preferences storage.
     */
    constructor(context: Context) : this(SharedPreferencesKeyValueStorage(context))

    /**
     * Each entry gets its own write, and stored keys that are not in the map keep their old
     * values.
     */
    fun savePolicies(policies: Map<String, String>) {
        for ((key, value) in policies) {
            keyValueStorage.save(key, value)
        }
    }

    /**
     * Only a case-insensitive "true" gives true, so "yes" reads as false; a missing key gives
     * true.
     */
    val creationAllowed: Boolean
        get() = keyValueStorage[KEY_ALLOW_CREATION]?.toBoolean() ?: true

    /**
     * These push flags default to false when unset.
     */
    val pushControlEnabled: Boolean
        get() = keyValueStorage[KEY_PUSH_CONTROLS_ENABLED]?.toBoolean() ?: false

    val pushControlLikes: Boolean
        get() = keyValueStorage[KEY_ALLOW_PUSH_LIKE]?.toBoolean() ?: false

    val pushControlMessages: Boolean
        get() = keyValueStorage[KEY_ALLOW_PUSH_MESSAGE]?.toBoolean() ?: false

    val pushControlReplies: Boolean
        get() = keyValueStorage[KEY_ALLOW_PUSH_REPLY]?.toBoolean() ?: false

    val pushControlFeaturedTopic: Boolean
        get() = keyValueStorage[KEY_ALLOW_PUSH_TOPIC]?.toBoolean() ?: false

    companion object {
        private const val KEY_ALLOW_CREATION = "allow-creation"
        private const val KEY_PUSH_CONTROLS_ENABLED = "push-controls-enabled"
        private const val KEY_ALLOW_PUSH_LIKE = "allow-push-like"
        private const val KEY_ALLOW_PUSH_MESSAGE = "allow-push-message"
        private const val KEY_ALLOW_PUSH_REPLY = "allow-push-reply"
        private const val KEY_ALLOW_PUSH_TOPIC = "allow-push-topic"
    }
}
