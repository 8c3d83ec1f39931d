/*
 * Checks the balance screen after login: a top-up and its celebration, the tabs shown for a second
 * card, rate limiting, an expired session, and the demo account, which never calls the portal.
 * Refreshes go through update, which taps the update button and idles.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import portals.SpidServer

class SaldoTest : RdcPortalTest() {

    private fun update(activity: MainActivity) = click(activity, R.id.updateButton)

    @Test
    fun showsTheBalanceAndCelebratesATopUp() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("konfetti_enabled" to true))
        val activity = saldoLoggedIn()
        // Added after login, so only the refresh can show it: 50_000 + 15_000 cents give 650,00 €.
        rdc.addMovimento("alias1", "27/03/2023", "ACCREDITO RDC", 15_000)
        update(activity)
        waitUntil { shownTexts(activity.window.decorView).contains("650,00 €") }
        // A further second of main looper time lets the celebration dialog appear.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Complimenti"))
    }

    @Test
    fun aSecondCardBringsTheTabsBack() {
        val activity = saldoLoggedIn()
        // With one card the tabs stay hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tablayout).visibility)
        rdc.addCard("5355 0000 0000 5678", "alias2", 10_000)
        update(activity)
        waitUntil { activity.findViewById<View>(R.id.tablayout).visibility == View.VISIBLE }
    }

    @Test
    fun tooManyRequestsAsksToWait() {
        // One request per minute: the login uses it up, so the refresh is refused.
        rdc.maxRequestsPerMinute = 1
        val activity = saldoLoggedIn()
        update(activity)
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Attendi") == true }
        // The message has two spaces on each side of the seconds.
        assertTrue(ShadowToast.getTextOfLatestToast().matches(Regex("Attendi  \\d+  secondi e riprova")))
        // A refused refresh keeps the card session headers and the Aggiorna label, unlike the
        // ended session in the next test.
        assertTrue(PH.headersRDC.isNotEmpty())
        assertEquals("Aggiorna", activity.findViewById<TextView>(R.id.updateButton).text.toString())
    }

    @Test
    fun expiredSessionClearsTheCardSession() {
        val activity = saldoLoggedIn()
        SpidServer.sessions.clear()
        update(activity)
        // An ended SPID session empties PH.headersRDC as well as showing the toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Accedi con spid per aggiornare il saldo" && PH.headersRDC.isEmpty() }
        assertEquals("Accedi", activity.findViewById<TextView>(R.id.updateButton).text.toString())
    }

    @Test
    fun demoAccountShowsTheBundledCardAndMovements() {
        val activity = startApp()
        click(activity, R.id.saldoButton)
        click(activity, R.id.loginAccess)
        enterSpidCredentials("demo.user@example.com", "demo")
        waitUntil { shownTexts(activity.window.decorView).contains("250,00 €") }
        click(activity, R.id.myMovimentiButton)
        assertTrue(shownTexts(activity.window.decorView).contains("pagamento supermercato"))
        // The demo card and movements come from bundled data: the portal records no request at
        // all.
        assertTrue(rdc.requests.isEmpty())
    }
}
