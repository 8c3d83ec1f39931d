/*
 * Tests SPID sign-in with a fake SPID server and a fake RdC server, both started before each test.
 * The system property for the RdC host is set to the fake server's base URL. Two tests go from
 * Saldo through the login access button, the credentials dialog and the login dialog, then check
 * the last URL reached, PH's stored RdC headers and what follows. The third test edits the
 * credentials from Profile. The @After hook closes activities before stopping both servers.
 */
package net.dorbeza.redditodicittadinanza.spid

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import portals.RdcServer
import portals.SpidServer

class SpidLoginTest : AppTest() {
    private lateinit var spid: SpidServer
    private lateinit var rdc: RdcServer

    @Before
    fun servers() {
        spid = SpidServer.start()
        // RdcServer.start takes the SPID server, so SPID has to be started first.
        rdc = RdcServer.start(spid)
        rdc.addCard("5355 0000 0000 1234", "alias1", 0)
        rdc.addMovimento("alias1", "01/03/2023", "Ricarica RdC", 50_000)
        // The success test later waits for this name in PH.spidInfo.name.
        rdc.owner["name"] = "Mario"
        // Set before startApp runs in each test.
        System.setProperty("rdc.host.www.redditodicittadinanza.gov.it", rdc.baseUrl)
    }

    @After
    fun stopServers() {
        closeActivities()
        rdc.stop()
        spid.stop()
    }

    @Test
    fun logsInToRdcFromSaldo() {
        val activity = startApp()
        activity.findViewById<View>(R.id.saldoButton).performClick()
        idle()
        activity.findViewById<View>(R.id.loginAccess).performClick()
        idle()
        enterSpidCredentials("mario.rossi", "segreta")
        // loginThroughDialog returns a list of URLs, and only the last one is checked. It is the
        // RdC root here and RdcServer.ERROR_PAGE in the refused case.
        assertEquals(rdc.baseUrl + "/", loginThroughDialog(activity).last())
        assertNull(spidDialog(activity))
        // The stored header must carry the cookie named RdcServer.COOKIE. The refused case expects
        // PH.headersRDC to be empty instead.
        assertTrue(PH.headersRDC["Cookie"]!!.contains(RdcServer.COOKIE + "="))
        // Exactly one recorded sign-in, for mario.rossi.
        assertEquals(listOf("mario.rossi"), spid.signIns)
        // Success reaches Saldo, which loads the card with the new session
        waitUntil { shownTexts(activity.window.decorView).contains("500,00 €") }
        // and the SPID name that Profile shows
        waitUntil { PH.spidInfo.name == "Mario" }
    }

    @Test
    fun refusedLogInReportsFailure() {
        val activity = startApp()
        activity.findViewById<View>(R.id.saldoButton).performClick()
        idle()
        activity.findViewById<View>(R.id.loginAccess).performClick()
        idle()
        // The empty password is the only difference from the success test. It leads to the error
        // page, no stored headers and the "Ci sono troppe richieste" toast.
        enterSpidCredentials("mario.rossi", "")
        assertEquals(rdc.baseUrl + RdcServer.ERROR_PAGE, loginThroughDialog(activity).last())
        assertNull(spidDialog(activity))
        assertTrue(PH.headersRDC.isEmpty())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ci sono troppe richieste"))
    }

    @Test
    fun remembersTheCredentialsEditedInProfile() {
        val activity = startApp()
        openDrawerEntry(activity, "Profilo")
        activity.findViewById<View>(R.id.spidContainer).performClick()
        enterSpidCredentials("mario.rossi", "segreta")
        // Saving from Profile stores both values in PH and shows the username in the spid field;
        // no login dialog is involved.
        assertEquals("mario.rossi" to "segreta", PH.spidUsername to PH.spidPassword)
        assertEquals("mario.rossi", activity.findViewById<TextView>(R.id.spid).text.toString())
        // Asked again, the dialog shows what it stored
        activity.findViewById<View>(R.id.spidContainer).performClick()
        // The reopened credentials dialog is the newest one; its password field must be prefilled
        // with the stored value.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("segreta", dialog.findViewById<EditText>(R.id.password)!!.text.toString())
    }
}
