/*
 * Feeds FCM data messages to the app's messaging service under Robolectric and checks what the
 * notification manager then holds. A complete reply push must show one notification on the Replies
 * channel. Its tap intent, launched as a new activity, must land on the topic screen with the
 * push's topic, message and reply ids and show the reply. Pushes that lack an id their type needs
 * must show nothing.
 */
package com.syrotec.internal.main.notification

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.fragment.RepliesFragment
import com.syrotec.internal.main.presentation.fragment.childFragmentOfTopic
import com.syrotec.internal.main.presentation.fragment.nav
import net.dorbeza.redditodicittadinanza.utils.FcmMessageService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NotificationsTest : SyrotecTest() {

    /** A community push as FCM hands it to the app. */
    private fun push(vararg data: Pair<String, String>) {
        // A new service instance is built for each push, and identifier is set before the given
        // pairs, so a pair with the same key overrides it.
        Robolectric.buildService(FcmMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(mapOf("identifier" to "a-mates", *data)).build())
        // Lets the main looper run what the service posted before the caller reads the
        // notifications.
        idle()
    }

    private fun notifications() = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    ).allNotifications

    @Test
    fun aReplyPushShowsANotificationWhoseTapOpensTheReply() {
        val topicId = server.addTopic("Bonus affitto", listOf("Come si chiede il bonus?"))
        val replyId = server.addReply(1, "Serve l'ISEE")
        openCommunity()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        push("type" to "reply", "title" to "Nuova risposta", "body" to "Serve l'ISEE",
            "topicId" to "$topicId", "messageId" to "1", "replyId" to "$replyId")
        val shown = notifications().single()
        assertEquals(listOf("Nuova risposta", "Serve l'ISEE", "Replies"),
            listOf(shown.extras.getString(NotificationCompat.EXTRA_TITLE), shown.extras.getString(NotificationCompat.EXTRA_TEXT), shown.channelId))

        // savedIntent is the Intent the PendingIntent wraps, so launching it repeats what a tap
        // does.
        val tap = shadowOf(shown.contentIntent).savedIntent
        val opened = launch(SyrotecActivity::class.java, tap).setup().get()
        waitUntil { opened.nav.currentDestination?.id == R.id.topicScreen }
        val args = opened.nav.currentBackStackEntry!!.arguments!!
        assertEquals(listOf(topicId, 1L, replyId), listOf(args.getLong("topicId"), args.getLong("messageId"), args.getLong("replyId")))
        // The topic opens on the replies of that message.
        waitUntil { opened.childFragmentOfTopic() is RepliesFragment }
        waitUntil { shownTexts(opened.window.decorView).contains("Serve l'ISEE") }
    }

    @Test
    fun aPushWithoutTheIdsOfItsTypeShowsNothing() {
        openCommunity()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A reply push without replyId, then a message push without messageId: in each, the id
        // missing is the one its own type needs.
        push("type" to "reply", "title" to "Nuova risposta", "body" to "?", "topicId" to "1", "messageId" to "1")
        push("type" to "message", "title" to "Nuovo messaggio", "body" to "?", "topicId" to "1")
        assertEquals(0, notifications().size)
    }
}
