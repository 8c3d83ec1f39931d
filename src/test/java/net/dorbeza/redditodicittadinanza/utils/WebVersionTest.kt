/*
 * Opens the web versions of the ADI, SFL and Assegno Unico application lists against a fake SPID
 * server and a fake INPS server. webVersion opens a tab's applications, signs in and taps the
 * web-version button. It then launches the recorded intent as WebViewActivity and returns its
 * WebView. The INPS fake holds one ADI and one SFL application for the same cf. The ADI and SFL
 * tests fetch the loaded URL again to check that only their own application is listed, and only
 * when the session headers are sent.
 */
package net.dorbeza.redditodicittadinanza.utils

import android.view.View
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.openTab
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import portals.InpsServer
import portals.InpsServer.DomandaMisura
import portals.SpidServer

/** The web versions of the ADI, SFL and Assegno Unico pages, opened in WebViewActivity from their lists. */
class WebVersionTest : AppTest() {
    private val cf = "RSSMRA80A01H501U"
    /**
     * These field initializers run in declaration order for each test instance, so every test gets
     * new servers and spid exists before inps needs it.
     */
    private val spid = SpidServer.start()
    private val inps = InpsServer.start(spid).also {
        // Both INPS host properties point at the same fake server.
        System.setProperty("rdc.host.serviziweb2.inps.it", it.baseUrl)
        System.setProperty("rdc.host.servizi2.inps.it", it.baseUrl)
        // One application per measure for cf. Each test expects its own number and checks that the
        // other one is absent.
        it.addDomandaMisura(cf, DomandaMisura("INPS-ADI-2024-0000001", false, "10/01/2024", "Accolta"))
        it.addDomandaMisura(cf, DomandaMisura("INPS-SFL-2023-0000002", true, "01/09/2023", "In pagamento"))
    }

    @After
    fun stopServers() {
        closeActivities()
        inps.stop()
        spid.stop()
    }

    /** From [tab]'s applications, once [user] has signed in (the demo account or SPID), the web version; returns its WebView. */
    private fun webVersion(tab: Int, user: String, password: String, shown: String): WebView {
        val activity = startApp()
        openTab(activity, tab)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        activity.findViewById<View>(R.id.updateButton).performClick()
        enterSpidCredentials(user, password)
        // The demo account skips the SPID login dialog; any other password goes through it.
        if (password != "demo") loginThroughDialog(activity)
        // The awaited text is an application number, or AUU-2023-0001 for the demo account, so the
        // web-version button is pressed only after the list shows it.
        waitUntil { shown in shownTexts(activity.window.decorView) }
        activity.findViewById<View>(R.id.webVersionButton).performClick()
        // The click only records the intent. The intent is checked to target WebViewActivity and
        // then launched by hand.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        return launch(WebViewActivity::class.java, page).setup().get().findViewById(R.id.web_view)
    }

    /** The page the replacement answers [web]'s URL with: with the WebView's session headers, or none. */
    private fun page(web: WebView, headers: Map<String, String>): String {
        // Reopens the WebView's last URL from the test itself, so the fake server's answer can be
        // read with chosen headers.
        val conn = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        headers.forEach(conn::setRequestProperty)
        return conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    private fun assertListsOnlyWithSession(web: WebView, mine: String, other: String) {
        // The WebView must have received exactly PH.headersSFL, for ADI as well as SFL.
        assertEquals(PH.headersSFL, shadowOf(web).lastAdditionalHttpHeaders)
        val shown = page(web, PH.headersSFL)
        // shown is passed as the failure message, so a failing check prints the page.
        assertTrue(shown, mine in shown && other !in shown)
        // Without headers the fake server must answer with its ended-session page.
        assertTrue(page(web, emptyMap()).contains("Sessione utente terminata"))
    }

    @Test
    fun adiWebVersion() {
        val web = webVersion(R.id.ADIFragment, cf, "segreta", "INPS-ADI-2024-0000001")
        assertEquals(IdentityProviders.SHOWADI.authority, shadowOf(web).lastLoadedUrl)
        assertListsOnlyWithSession(web, "INPS-ADI-2024-0000001 Accolta", "INPS-SFL-2023-0000002")
    }

    @Test
    fun sflWebVersion() {
        val web = webVersion(R.id.SFLFragment, cf, "segreta", "INPS-SFL-2023-0000002")
        assertEquals(IdentityProviders.SHOWSFL.authority, shadowOf(web).lastLoadedUrl)
        assertListsOnlyWithSession(web, "INPS-SFL-2023-0000002 In pagamento", "INPS-ADI-2024-0000001")
    }

    @Test
    fun assegnoUnicoWebVersion() {
        val web = webVersion(R.id.assegnoUnicoFragment, "demo.account@host.example", "demo", "AUU-2023-0001")
        assertEquals(IdentityProviders.SHOWAUU.authority, shadowOf(web).lastLoadedUrl)
        // For Assegno Unico only the headers are checked; the page itself is not fetched.
        assertEquals(PH.headersAUU, shadowOf(web).lastAdditionalHttpHeaders)
    }
}
