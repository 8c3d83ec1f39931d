// Stand-in for FirebaseMessagingService (Firebase is not served here): the service base class the
// app's push handler extends; there is no push transport, so it only receives what is handed to it.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
