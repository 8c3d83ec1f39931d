// Stand-in for Firebase Installations (Firebase is not served here): a generated installation id,
// kept in the app's shared preferences so it stays the same across starts.
package com.google.firebase.installations

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseInstallations private constructor() {

    private val installationId: String by lazy {
        val prefs = try {
            FirebaseApp.getInstance().applicationContext
                .getSharedPreferences("firebase_installations_standin", Context.MODE_PRIVATE)
        } catch (e: IllegalStateException) {
            null
        }
        prefs?.getString("fid", null) ?: UUID.randomUUID().toString().replace("-", "").take(22).also {
            prefs?.edit()?.putString("fid", it)?.apply()
        }
    }

    val id: Task<String>
        get() = Tasks.forResult(installationId)

    companion object {
        private val default by lazy { FirebaseInstallations() }

        @JvmStatic
        fun getInstance(): FirebaseInstallations = default
    }
}
