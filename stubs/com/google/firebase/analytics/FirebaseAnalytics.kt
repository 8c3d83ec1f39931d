// Stand-in for Google Analytics for Firebase (Firebase is not served here): logged events are kept
// in memory, in order, and written to the log; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.Collections

class FirebaseAnalytics private constructor() {

    class LoggedEvent(val name: String, val params: Bundle?) {
        override fun toString(): String = "$name $params"
    }

    val loggedEvents: MutableList<LoggedEvent> = Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents += LoggedEvent(name, params?.let { Bundle(it) })
        Log.d("FirebaseAnalytics", "event $name $params")
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private val default by lazy { FirebaseAnalytics() }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = default
    }
}
