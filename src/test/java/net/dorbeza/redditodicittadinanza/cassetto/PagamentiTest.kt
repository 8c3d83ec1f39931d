/*
 * Tests the payments screen of the drawer against a local SPID server and a local INPS server,
 * both started fresh for each test. @Before starts SPID first, because the INPS server is built on
 * it, then points the app's INPS host at it and stores two payments for the tax code. Each test
 * reaches the list through listLoggedIn, which opens the drawer entry and signs in. The list and a
 * payment's detail use the same RecyclerView, so the row count tells which one is showing: two
 * rows for the list, one for a detail.
 */
package net.dorbeza.redditodicittadinanza.cassetto

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import portals.InpsServer
import portals.InpsServer.DettaglioPagamento
import portals.InpsServer.Pagamento
import portals.SpidServer

/** INPS payments, the cassetto previdenziale: list, detail, expired session, demo. */
class PagamentiTest : AppTest() {
    /**
     * The tax code is used both for the stored payments and for the SPID sign-in, so spid.signIns
     * records it once per sign-in.
     */
    private val cf = "RSSMRA80A01H501U"
    private lateinit var spid: SpidServer
    private lateinit var inps: InpsServer

    @Before
    fun servers() {
        spid = SpidServer.start()
        // The INPS server is given the SPID server, so SPID must already be running; stopServers
        // stops them in the reverse order.
        inps = InpsServer.start(spid)
        // Must be set before startApp in each test, so that the app's requests for this host reach
        // the local server.
        System.setProperty("rdc.host.serviziweb2.inps.it", inps.baseUrl)
        // The 2023 payment carries a single detail, which listsPaymentsAndOpensOne checks field by
        // field; its amount is passed as prestazione.
        inps.addPagamento(cf, Pagamento("2023", "Pagamento", "Reddito di cittadinanza", prestazione = "480,50",
            dettagli = listOf(DettaglioPagamento("ROMA EUR", "480,50", "Reddito di cittadinanza", "27/03/2023", "Poste Italiane", "Carta RdC"))))
        // This payment has no details and its amount is passed as pensione, yet the list still
        // shows it as Importo: 175,00.
        inps.addPagamento(cf, Pagamento("2022", "Pagamento", "Assegno unico", pensione = "175,00"))
    }

    @After
    fun stopServers() {
        // Activities are closed first, while both servers are still answering.
        closeActivities()
        inps.stop()
        spid.stop()
    }

    private fun openPagamenti(activity: MainActivity) = openDrawerEntry(activity, "Fascicolo previdenziale")

    /**
     * Only the children the RecyclerView has laid out are read, so the count reflects visible
     * rows, not the adapter size.
     */
    private fun rows(activity: MainActivity): List<List<String>> =
        activity.findViewById<RecyclerView>(R.id.recyclerPagamenti).let { r -> (0 until r.childCount).map { shownTexts(r.getChildAt(it)) } }

    /** The sign-in page is filled in with the SPID credentials saved in the app (the profile's). */
    private fun logIn(activity: MainActivity) {
        // The credentials are saved in PH before the login button is pressed, so the sign-in can
        // take them from there.
        PH.spidUsername = cf
        PH.spidPassword = "segreta"
        // Waits until the screen is in its not-logged-in state before pressing login.
        waitUntil { activity.findViewById<View>(R.id.no_login).isShown }
        activity.findViewById<View>(R.id.login).performClick()
        idle()
        loginThroughDialog(activity)
    }

    /** From the app's start, the payments list once logged in and showing both payments. */
    private fun listLoggedIn(): MainActivity {
        val activity = startApp()
        openPagamenti(activity)
        logIn(activity)
        // Two rows means both stored payments have arrived.
        waitUntil { rows(activity).size == 2 }
        return activity
    }

    @Test
    fun listsPaymentsAndOpensOne() {
        val activity = listLoggedIn()
        assertEquals(listOf("Anno: 2023", "Categoria: Reddito di cittadinanza", "Importo: 480,50"), rows(activity)[0])
        assertEquals(listOf("Anno: 2022", "Categoria: Assegno unico", "Importo: 175,00"), rows(activity)[1])
        // Clicking the first row opens the 2023 payment, whose single detail row then replaces the
        // list.
        activity.findViewById<RecyclerView>(R.id.recyclerPagamenti).getChildAt(0).performClick()
        waitUntil { rows(activity).size == 1 }
        assertEquals(
            listOf("Agenzia: ROMA EUR", "Importo: 480,50", "Prestazione: Reddito di cittadinanza", "Data: 27/03/2023",
                "Ufficio: Poste Italiane", "Note: Carta RdC"),
            rows(activity)[0]
        )
    }

    @Test
    fun aDetailThatCannotBeReachedStopsTheSpinnerAndSaysSo() {
        val activity = listLoggedIn()
        // INPS is stopped only after the list has loaded, so the detail request is the one that
        // fails.
        inps.stop()
        activity.findViewById<RecyclerView>(R.id.recyclerPagamenti).getChildAt(0).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Errore imprevisto. Riprova o contatta l'assistenza RDC App" }
        // Once the failure is reported, the progress view must be hidden again rather than left
        // spinning.
        assertFalse(activity.findViewById<View>(R.id.progress).isShown)
    }

    @Test
    fun anExpiredSessionAsksToLogInAgain() {
        val activity = listLoggedIn()
        // Clearing every SPID session makes the session the app still holds count as expired.
        SpidServer.sessions.clear()
        // Leaving the screen means that reopening it fetches the payments again, this time with
        // the expired session.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        openPagamenti(activity)
        logIn(activity)
        waitUntil { rows(activity).size == 2 }
        // Two sign-ins with the same tax code: the one in listLoggedIn and the one the expired
        // session forced.
        assertEquals(listOf(cf, cf), spid.signIns)
    }

    @Test
    fun demoAccountReadsTheBundledPages() {
        // No server is involved here: the demo account reads pages bundled with the app, which
        // hold one 2023 payment of 175,00.
        val activity = startApp()
        activity.findViewById<View>(R.id.rdcButton).performClick()
        idle()
        activity.findViewById<View>(R.id.loginAccess).performClick()
        idle()
        enterSpidCredentials("reviewer@mail.example", "demo")
        openPagamenti(activity)
        waitUntil { rows(activity).size == 1 }
        assertEquals(listOf("Anno: 2023", "Categoria: Assegno unico", "Importo: 175,00"), rows(activity)[0])
        activity.findViewById<RecyclerView>(R.id.recyclerPagamenti).getChildAt(0).performClick()
        // Waits on the first field instead of the row count, because here the list and the detail
        // both have exactly one row.
        waitUntil { rows(activity).getOrNull(0)?.firstOrNull() == "Agenzia: ROMA EUR" }
        assertEquals("Note: Accredito su conto", rows(activity)[0].last())
    }
}
