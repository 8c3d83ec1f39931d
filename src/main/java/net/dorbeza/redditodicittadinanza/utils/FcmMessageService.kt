package net.dorbeza.redditodicittadinanza.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.syrotec.Syrotec
import com.syrotec.onMessageReceived
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import timber.log.Timber

class FcmMessageService : FirebaseMessagingService() {
    companion object
    /**
     * Verifica che il messaggio sia un messaggio da parte di HelpCrunch
     *
     * @param remoteMessage il messaggio remoto
     */
    fun isHelpCrunchMessage(remoteMessage: RemoteMessage): Boolean {
        // True only when every listed key is present in the data payload.
        return (remoteMessage.data["type"] != null && remoteMessage.data["app"] != null
                && remoteMessage.data["type"] != null && remoteMessage.data["sender"] != null
                && remoteMessage.data["organization"] != null)
    }

    /**
     * Crea la notifica a schermo
     *
     * @param title string che indica il titolo della notifica
     * @param messageBody string che mostra il corpo del messaggio
     * @param pendingIntent intent che viene invocato quando l'utente tocca la notifica
     */
    private fun showNotification(title: String, messageBody: String, pendingIntent: PendingIntent) {
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var notificationBuilder: NotificationCompat.Builder
        // Channels exist only on API 26 and later; creating one with an existing id does not make
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                packageName,
                packageName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = packageName
            notificationManager.createNotificationChannel(channel)
            // The package name is the channel id on both paths; older versions ignore it.
            notificationBuilder = NotificationCompat.Builder(application, packageName)
        } else {
            notificationBuilder = NotificationCompat.Builder(application, packageName)
        }

        notificationBuilder
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        // A fixed id of 0 means each new notification replaces the previous one.
        notificationManager.notify(0, notificationBuilder.build())
    }


    /**
     * Called when message is received. Here will be defined logic for messages interception
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages carrying this identifier are handed off and never reach the local notification
        // below.
        if(remoteMessage.data["identifier"] == "a-mates") {
            Syrotec.onMessageReceived(this, remoteMessage)
            return
        }

        super.onMessageReceived(remoteMessage)

        // Payload details are logged only in debug builds.
        val indebug = isIndebug()

        // There are two types of messages data messages and notification messages. Data messages are handled
        // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
        // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
        // is in the foreground. When the app is in the background an automatically generated notification is displayed.
        // When the user taps on the notification they are returned to the app. Messages containing both notification
        // and data payloads are treated as notification messages. The Firebase console always sends notification
        // messages.
        if (indebug) {
            if (Timber.treeCount() > 0)
                Timber.d("From: " + remoteMessage.from)
            if (Timber.treeCount() > 0)
                Timber.d("Notification Message Body: " + remoteMessage.notification?.body)
            if (Timber.treeCount() > 0)
                Timber.d("Notification data: " + remoteMessage.data)
        }


        if (remoteMessage.data.isNotEmpty()) {
            val intent = Intent(this, MainActivity::class.java)
            // If MainActivity is already in the task, activities above it are cleared instead of
            // stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and later.
            val flags = PendingIntent.FLAG_IMMUTABLE
            // Request code 0 with the same intent means every notification shares one
            // PendingIntent.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)

            val data = Bundle()
            remoteMessage.data.entries.forEach {
                data.putString(it.key, it.value)
            }

            // A notification is shown only for a non-blank "message"; the title is always the app
            // name.
            if (data.containsKey("message") && data.getString("message").isNullOrBlank().not()) {
                val title = getString(R.string.app_name)
                val message = data.getString("message")!!
                showNotification(title, message, pendingIntent)
            }
        }
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Kept for the readers: the Firestore user (pushId) and the SDK's push token provider.
        PH.pushToken = token
    }
}
