// Stand-in for Firebase Crashlytics (Firebase is not served here): recorded exceptions are kept in
// memory, in order, and written to the log; nothing is sent anywhere.
package com.google.firebase.crashlytics

import android.util.Log
import java.util.Collections

class FirebaseCrashlytics private constructor() {

    val recordedExceptions: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
        Log.w("FirebaseCrashlytics", "non-fatal exception recorded", throwable)
    }

    companion object {
        private val default by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = default
    }
}
