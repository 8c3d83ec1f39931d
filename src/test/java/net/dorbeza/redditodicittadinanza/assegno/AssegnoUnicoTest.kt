/*
 * Tests of the Assegno Unico screens against local SPID and INPS servers. Each test instance
 * starts both servers in its field initialisers and points the rdc.host system properties at the
 * INPS server's base URL; AppTest clears those properties after the test. Applications are added
 * to the INPS server, the user logs in through the credentials dialog and the played SPID web
 * dialog, and the test checks the shown texts and the requests the server received. stopServers
 * runs before AppTest's own reset and closes the activities before the servers stop, so AppTest's
 * later closeActivities finds nothing left.
 */
package net.dorbeza.redditodicittadinanza.assegno

import android.view.View
import android.widget.TextView
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.assertShows
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.nav
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.openTab
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.seedNews
import net.dorbeza.redditodicittadinanza.utils.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import portals.InpsServer
import portals.InpsServer.DomandaAU
import portals.InpsServer.FiglioAU
import portals.InpsServer.PagamentoAU
import portals.SpidServer

/** The Assegno Unico home, the applications, their children and payments. */
class AssegnoUnicoTest : AppTest() {
    /**
     * The code used both as the SPID username and as applicant or other parent in the seeded
     * applications.
     */
    private val cf = "RSSMRA80A01H501U"
    private val spid = SpidServer.start()
    /**
     * Both INPS hosts point at the same server.
     */
    private val inps = InpsServer.start(spid).also {
        System.setProperty("rdc.host.servizi2.inps.it", it.baseUrl)
        System.setProperty("rdc.host.serviziweb2.inps.it", it.baseUrl)
    }

    @After
    fun stopServers() {
        closeActivities()
        inps.stop()
        spid.stop()
    }

    private fun openApplications(): MainActivity {
        val activity = startApp()
        openTab(activity, R.id.assegnoUnicoFragment)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        return activity
    }

    /**
     * The button reads Aggiorna once logged in and Accedi when a login is needed, as the tests
     * below check.
     */
    private fun updateButton(activity: MainActivity) = activity.findViewById<TextView>(R.id.updateButton).text.toString()

    @Test
    fun applicationsOfBothParentsWithChildrenAndPaymentsAfterSpidLogin() {
        inps.addDomandaAU(DomandaAU("AUU-2024-0000001", cf, "05/02/2024", "INPS.AUU.2024.0000001", "Accredito su conto",
            iban = "IT02L1234512345123456789012", altroGenitore = "BNCLRA82A41H501Y",
            figli = listOf(FiglioAU("RSSGLI18A01H501Z", "Accolta", pagamenti = listOf(PagamentoAU(7, 1707955200000, 199.4))))))
        // Here the user is only the other parent, yet the application must still be listed.
        inps.addDomandaAU(DomandaAU("AUU-2024-0000002", "VRDPLA79A01H501K", "06/02/2024", "INPS.AUU.2024.0000002",
            "Bonifico domiciliato", altroGenitore = cf, figli = listOf(FiglioAU("VRDNNA20A41H501J", "In istruttoria"))))
        val activity = openApplications()
        // The button opens the credentials dialog, and the sign-in then runs through the SPID web
        // dialog.
        activity.findViewById<View>(R.id.updateButton).performClick()
        enterSpidCredentials(cf, "segreta")
        loginThroughDialog(activity)
        val root = activity.window.decorView
        waitUntil { shownTexts(root).containsAll(listOf("AUU-2024-0000001", "AUU-2024-0000002")) }
        // The server's request log must hold this PUT after the login.
        assertTrue("PUT /servizi/areariservata/SR/SetServizio" in inps.requests())

        activity.findViewById<RecyclerView>(R.id.recyclerViewDomande).getChildAt(0).performClick()
        waitUntil { "INPS.AUU.2024.0000001" in shownTexts(root) }
        // The card opens the child's detail with the payment method, the account and the child's
        // code.
        activity.findViewById<View>(R.id.base_cardview).performClick()
        idle()
        assertShows(root, "Accredito su conto", "IT02L1234512345123456789012", "RSSGLI18A01H501Z")
        activity.findViewById<View>(R.id.listaPagamentiButton).performClick()
        idle()
        assertShows(root, "199.4")
    }

    @Test
    fun aLoginOlderThanAnHourOrAnEndedSessionAsksToLogInAgain() {
        // One application with an accepted child, used for the stored-list check at the end.
        inps.addDomandaAU(DomandaAU("AUU-2024-0000003", cf, "05/02/2024", "INPS.AUU.2024.0000003", "Bonifico domiciliato",
            figli = listOf(FiglioAU("RSSGLI18A01H501Z", "Accolta"))))
        val activity = openApplications()
        activity.findViewById<View>(R.id.updateButton).performClick()
        enterSpidCredentials(cf, "segreta")
        loginThroughDialog(activity)
        // Waiting for Aggiorna confirms the login went through before the session is ended.
        waitUntil { updateButton(activity) == "Aggiorna" }

        // The session at INPS ends: a refresh finds the login page
        SpidServer.sessions.clear()
        activity.findViewById<View>(R.id.updateButton).performClick()
        waitUntil { updateButton(activity) == "Accedi" }

        // An hour after the last update the stored list shows, and its detail is not fetched again
        PH.lastUpdateMillisAUU = System.currentTimeMillis() - 61 * 60 * 1000
        activity.findViewById<View>(R.id.backButton).performClick()
        idle()
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        val root = activity.window.decorView
        waitUntil { "AUU-2024-0000003" in shownTexts(root) }
        assertEquals("Accedi", updateButton(activity))
        // The request count is taken before the tap and must not change, which proves the detail
        // comes from stored data.
        val asked = inps.requests().size
        activity.findViewById<RecyclerView>(R.id.recyclerViewDomande).getChildAt(0).performClick()
        idle()
        assertShows(root, "Accolta", "RSSGLI18A01H501Z")
        assertEquals(asked, inps.requests().size)
    }

    @Test
    fun homeShowsItsNewsAndOpensTheApplications() {
        // Both calls use the ADISFLTest helper, and only the AUU news may show on this tab.
        seedNews("AUU", "Notizia AUU")
        seedNews("ADI", "Notizia ADI")
        val activity = startApp()
        openTab(activity, R.id.assegnoUnicoFragment)
        val root = activity.window.decorView
        waitUntil { "Notizia AUU" in shownTexts(root) }
        assertFalse("Notizia ADI" in shownTexts(root))
        activity.findViewById<View>(R.id.faq).performClick()
        idle()
        // The FAQ and applications buttons each lead to their own destination, with a back press
        // between them.
        assertEquals(R.id.faqFragment, nav(activity).currentDestination?.id)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        assertEquals(R.id.AUUPraticheFragment, nav(activity).currentDestination?.id)
    }

    @Test
    fun demoAccountOpensAnApplicationItsChildAndPayments() {
        val activity = startApp()
        openTab(activity, R.id.assegnoUnicoFragment)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        // The demo credentials fill the list with no SPID web dialog to play.
        activity.findViewById<View>(R.id.updateButton).performClick()
        enterSpidCredentials("demo.account@host.example", "demo")
        val root = activity.window.decorView
        waitUntil { "AUU-2023-0001" in shownTexts(root) }
        assertShows(root, "Accolta", "Aggiorna")

        activity.findViewById<RecyclerView>(R.id.recyclerViewDomande).getChildAt(0).performClick()
        waitUntil { "INPS.AUU.2023.0001" in shownTexts(root) }
        activity.findViewById<View>(R.id.base_cardview).performClick()
        idle()
        assertShows(root, "Bonifico", "IT60X0542811101000000123456", "RSSLCU15A01H501X")

        // A month row starts WebViewActivity. The test launches it from that intent and checks the
        // HTML loaded into its WebView.
        activity.findViewById<RecyclerView>(R.id.recyclerListaMesi).getChildAt(0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        val web = launch(WebViewActivity::class.java, page).setup().get().findViewById<WebView>(R.id.web_view)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("BNCLRA82A41H501Y"))

        activity.findViewById<View>(R.id.listaPagamentiButton).performClick()
        idle()
        // The payments button navigates to the payments list, which shows the demo amount.
        assertEquals(R.id.AUUListaPagamenti, nav(activity).currentDestination?.id)
        assertShows(root, "189.2")
    }
}
