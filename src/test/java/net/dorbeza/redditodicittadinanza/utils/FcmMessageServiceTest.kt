/*
 * Tests FcmMessageService by calling its callbacks directly on a Robolectric-built instance.
 * Notifications are read back through the NotificationManager shadow. A plain data message must
 * produce one notification with the app's name as title that opens MainActivity. A message with
 * identifier a-mates must produce only the notification titled by its own title field. A new token
 * must become readable from YourAppPushTokenProvider.
 */
package net.dorbeza.redditodicittadinanza.utils

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.YourAppPushTokenProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes reaching the app's FirebaseMessagingService. */
class FcmMessageServiceTest : AppTest() {

    /**
     * Built and created once per test-class instance, which JUnit makes anew for each test.
     */
    private val service = Robolectric.buildService(FcmMessageService::class.java).create().get()

    private fun push(vararg data: Pair<String, String>) {
        // Only a data payload is set, with no notification payload, so what gets posted depends on
        // the service's handling of these keys.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(mapOf(*data)).build())
        idle()
    }

    private fun notifications() = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    ).allNotifications

    @Test
    fun aMessageShowsANotificationThatOpensTheApp() {
        push("message" to "Nuovi pagamenti in arrivo")
        val shown = notifications().single()
        assertEquals("Reddito di Cittadinanza" to "Nuovi pagamenti in arrivo",
            shown.extras.getString(NotificationCompat.EXTRA_TITLE) to shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun aSupportChatMessageGoesToTheCommunitySdk() {
        // The SDK posts only once the user has allowed notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The message key is present too, yet exactly one notification, titled Supporto, is
        // expected, so the service must not post its own as well.
        push("identifier" to "a-mates", "type" to "system", "title" to "Supporto", "body" to "Hai una risposta", "message" to "x")
        assertEquals(listOf("Supporto"), notifications().map { it.extras.getString(NotificationCompat.EXTRA_TITLE) })
    }

    @Test
    fun aNewTokenIsKeptForTheSdk() {
        // Called directly, with no push involved.
        service.onNewToken("fcm-token-2")
        assertEquals("fcm-token-2", YourAppPushTokenProvider().getToken())
    }
}
