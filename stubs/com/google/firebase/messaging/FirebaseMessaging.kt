// Stand-in for Firebase Cloud Messaging (Firebase is not served here): no push server; the
// registration token is a stable one made from the installation id. Messages reach the app only
// when something hands a RemoteMessage to its FirebaseMessagingService.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() = Tasks.forResult("fcm-token-" + FirebaseInstallations.getInstance().id.result)

    companion object {
        private val default by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = default
    }
}
