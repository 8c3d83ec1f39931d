/*
 * Base for the card portal tests. Each test gets a fresh SPID server and a card portal with one
 * card and one incoming movement, and the portal's base URL replaces the app's host. saldoLoggedIn
 * is the common way in. Subclasses add cards and movements on rdc before or after logging in.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.view.View
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.R
import org.junit.After
import org.junit.Before
import portals.RdcServer
import portals.SpidServer

/** Saldo's tests: the SPID stand-in and the RdC portal with one card, and the way to its balance. */
abstract class RdcPortalTest : AppTest() {
    lateinit var spid: SpidServer
    lateinit var rdc: RdcServer

    @Before
    fun servers() {
        spid = SpidServer.start()
        rdc = RdcServer.start(spid)
        // Amounts are in cents: SaldoTest adds 15_000 to the 50_000 top-up below and expects
        // 650,00 €.
        rdc.addCard("5355 0000 0000 1234", "alias1", 0)
        rdc.addMovimento("alias1", "01/03/2023", "ACCREDITO RDC", 50_000)
        System.setProperty("rdc.host.www.redditodicittadinanza.gov.it", rdc.baseUrl)
    }

    @After
    fun stopServers() {
        closeActivities()
        rdc.stop()
        spid.stop()
    }

    fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Home, Saldo, Accedi, the SPID log-in: the card shows. */
    fun saldoLoggedIn(): MainActivity {
        val activity = startApp()
        click(activity, R.id.saldoButton)
        click(activity, R.id.loginAccess)
        enterSpidCredentials("mario.rossi", "segreta")
        loginThroughDialog(activity)
        // The card number on screen marks the end of the login.
        waitUntil { shownTexts(activity.window.decorView).contains("5355 0000 0000 1234") }
        return activity
    }
}
