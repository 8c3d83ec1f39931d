// Stand-in for Firebase Remote Config (Firebase is not served here): there is no config server, so
// the values are the in-app defaults given through setDefaultsAsync (by the app or a test);
// fetchAndActivate completes successfully with nothing new to activate. Missing keys read as
// false, 0 and "" like the real library's static defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult<Void>(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        }
        return Tasks.forResult<Void>(null)
    }

    /** Resolves with whether newly fetched values were activated: there is no server, so false. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    private fun raw(key: String): String? = synchronized(defaults) { defaults[key] }

    fun getString(key: String): String = raw(key) ?: ""

    fun getBoolean(key: String): Boolean = when (raw(key)?.lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        else -> false
    }

    fun getLong(key: String): Long = raw(key)?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = raw(key)?.trim()?.toDoubleOrNull() ?: 0.0

    companion object {
        private val default by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = default
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = apply {
            require(duration >= 0) { "Minimum interval between fetches has to be a non-negative number." }
            minimumFetchIntervalInSeconds = duration
        }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
