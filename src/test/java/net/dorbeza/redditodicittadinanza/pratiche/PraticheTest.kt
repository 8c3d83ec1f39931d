/*
 * Drives the INPS applications screens against local SPID and INPS servers, whose base URL
 * replaces the app's two INPS hosts through system properties. servers() seeds a Firestore state
 * document and two applications for one fiscal code. Each test then logs in through
 * openPraticheAndLogIn, following the app's own order: Reddito button, access button, SPID
 * credentials, login dialog. It walks the list, application, month and amount pages by reading the
 * texts of RecyclerView rows. stopServers closes activities before stopping the servers.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.richieste.PraticheViewModel
import net.dorbeza.redditodicittadinanza.utils.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import portals.InpsServer
import portals.InpsServer.IntegrazioneAU
import portals.InpsServer.Mese
import portals.InpsServer.Pratica
import portals.SpidServer

/** RdC applications at INPS: list, application, month, assegno, amount, session. */
@Config(qualifiers = "h1200dp") // room for a whole application's months
class PraticheTest : AppTest() {
    /**
     * Fiscal code used twice: as the SPID user name at login and as the owner of every application
     * added to the INPS server.
     */
    private val cf = "RSSMRA80A01H501U"
    private lateinit var spid: SpidServer
    private lateinit var inps: InpsServer

    @Before
    fun servers() {
        spid = SpidServer.start()
        inps = InpsServer.start(spid)
        System.setProperty("rdc.host.serviziweb2.inps.it", inps.baseUrl)
        System.setProperty("rdc.host.servizi2.inps.it", inps.baseUrl)
        // The only state document seeded. The first application's row and detail take its stato,
        // colore and descrizione in place of the server's upper-case state. The rejected
        // application has no document and shows the server's text as it is.
        FirebaseFirestore.getInstance().collection("fl_content").document("accolta").set(
            mapOf(
                "_fl_meta_" to mapOf("schema" to "statiPratica"), "stato" to "Accolta", "colore" to "#2E7D32",
                "descrizione" to "La domanda è stata accolta", "link" to "https://example.org/accolta",
                "last" to Timestamp(Date())
            )
        )
        // The three months cover the cases the tests open. One is in the older year. One has Poste
        // dates and an HTML amount table for the web2 amount page. One carries an assegno unico
        // integration whose two child quotas add up to its amount: 62,50 + 25,00 = 87,50.
        inps.addPratica(cf, Pratica(
            "INPS-RDC-2023-0001234", "01/03/2023", "ACCOLTA", dataInserimento = "02/03/2023",
            note = "Domanda in pagamento", mesi = listOf(
                Mese("Dicembre 2022", 1, ultimaElaborazione = "15/12/2022", importo = "410,25"),
                Mese("Marzo 2023", 2, ultimaElaborazione = "15/03/2023", invioPoste = "20/03/2023",
                    rendicontazionePoste = "27/03/2023", importo = "480,50",
                    dettaglioImporto = "<table id=\"datatables202C\"><tr><td>Quota A</td><td>480,50</td></tr></table>"),
                Mese("Aprile 2023", 3, ultimaElaborazione = "15/04/2023", importo = "480,50",
                    integrazioneAU = IntegrazioneAU("Accolta", "87,50", "20/04/2023", "28/04/2023",
                        figli = mapOf("RSSLGU15A01H501X" to listOf("Quota base" to "62,50", "Maggiorazione" to "25,00")),
                        dettaglio = "<p>Quota per i figli 87,50</p>")),
            )
        ))
        // A second application, so the list has two rows and the wait in openPraticheAndLogIn can
        // end; its only month has a negative outcome.
        inps.addPratica(cf, Pratica("INPS-RDC-2022-0000999", "10/02/2022", "RESPINTA",
            mesi = listOf(Mese("Febbraio 2022", 1, esito = "Respinta", esitoKO = true))))
    }

    @After
    fun stopServers() {
        // Activities close first; the INPS server then stops before the SPID server it was started
        // with.
        closeActivities()
        inps.stop()
        spid.stop()
    }

    private fun openPraticheAndLogIn(web2: Boolean = false): MainActivity {
        // The flag is set before startApp so it is already in place when the app starts; with web2
        // false no default is set here.
        if (web2) FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("useWeb2" to true))
        val activity = startApp()
        activity.findViewById<View>(R.id.rdcButton).performClick()
        idle()
        activity.findViewById<View>(R.id.loginAccess).performClick()
        idle()
        enterSpidCredentials(cf, "segreta")
        loginThroughDialog(activity)
        // At least two rows means both seeded applications are listed; the refresh test later adds
        // a third.
        waitUntil { rows(activity, R.id.recyclerViewPratiche).size >= 2 }
        waitUntil { text(activity, R.id.updateButton) == "Aggiorna" } // the session check
        return activity
    }

    /**
     * Reads only the row views the RecyclerView has attached, not its adapter, so a row counts
     * only once it is laid out on screen; that is why the class asks for a tall screen.
     */
    private fun rows(activity: MainActivity, list: Int): List<View> =
        activity.findViewById<RecyclerView>(list).let { r -> (0 until r.childCount).map(r::getChildAt) }

    private fun open(activity: MainActivity, list: Int, text: String) {
        // Clicks the first row whose shown texts contain text as a whole item, and throws
        // NoSuchElementException if no row does.
        rows(activity, list).first { text in shownTexts(it) }.performClick()
        idle()
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun listsApplicationsFromXmlServiceWithFirestoreStates() {
        val activity = openPraticheAndLogIn()
        val rows = rows(activity, R.id.recyclerViewPratiche)
        assertEquals(listOf("INPS-RDC-2023-0001234", "Accolta"), shownTexts(rows[0]))
        assertEquals(listOf("INPS-RDC-2022-0000999", "RESPINTA"), shownTexts(rows[1]))
        assertEquals(Color.parseColor("#2E7D32"), rows[0].findViewById<TextView>(R.id.status).currentTextColor)
    }

    @Test
    fun web2ApplicationMonthAndAmountPage() {
        val activity = openPraticheAndLogIn(web2 = true)
        assertEquals(listOf("INPS-RDC-2023-0001234", "Accolta"), shownTexts(rows(activity, R.id.recyclerViewPratiche)[0]))
        open(activity, R.id.recyclerViewPratiche, "INPS-RDC-2023-0001234")
        // Six rows: the two year headers, the three months newest first, and one extra row for
        // April's assegno unico, placed after March.
        waitUntil { rows(activity, R.id.recyclerListaMesi).size == 6 }
        // Only the last dash-separated part of the protocol number is shown.
        assertEquals("0001234", text(activity, R.id.protocollo))
        assertEquals("02/03/2023", text(activity, R.id.dInserimento))
        assertEquals(
            listOf("2023", "Aprile", "Marzo", "ASSEGNO UNICO DI Aprile", "2022", "Dicembre"),
            rows(activity, R.id.recyclerListaMesi).flatMap { shownTexts(it) }
        )
        open(activity, R.id.recyclerListaMesi, "Marzo")
        assertEquals("Marzo 2023", text(activity, R.id.titleMese))
        assertEquals("480,50", text(activity, R.id.importo))
        assertEquals("27/03/2023", text(activity, R.id.rendicontazionePoste))
        activity.findViewById<View>(R.id.dettaglioImportoBtn).performClick()
        // The web2 amount page writes the HTML detail to this file in filesDir, and the WebView
        // then loads it by file URL.
        val page = File(activity.filesDir, "secret.html")
        waitUntil { page.exists() }
        assertTrue(page.readText().contains("<td>Quota A</td>"))
        waitUntil { activity.findViewById<WebView>(R.id.webView).isShown }
        assertEquals("file://${page.path}", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun xmlApplicationMonthAndAssegnoUnicoIntegration() {
        val activity = openPraticheAndLogIn()
        open(activity, R.id.recyclerViewPratiche, "INPS-RDC-2023-0001234")
        waitUntil { text(activity, R.id.note) == "Domanda in pagamento" }
        // The status description comes from the Firestore document, not from the server.
        assertEquals("La domanda è stata accolta", text(activity, R.id.statusInfo))
        assertEquals("01/03/2023", text(activity, R.id.dDomanda))
        open(activity, R.id.recyclerListaMesi, "Aprile")
        waitUntil { text(activity, R.id.titleMese) == "Aprile 2023" }
        assertEquals("Accolta", text(activity, R.id.esitodisintesi))
        activity.findViewById<View>(R.id.dettaglioAssegno).performClick()
        idle()
        // The assegno button reuses the month views: titleMese and importo now hold the
        // integration's title and amount.
        assertEquals("ASSEGNO DI Aprile 2023", text(activity, R.id.titleMese))
        assertEquals("87,50", text(activity, R.id.importo))
        assertEquals(
            listOf("Figlio: RSSLGU15A01H501X", "Quota base: 62,50", "Maggiorazione: 25,00"),
            shownTexts(activity.findViewById(R.id.dettagliimporti))
        )
    }

    @Test
    fun refreshesWhileTheSessionLivesAndAsksToLogInAgainOnceItEnds() {
        val activity = openPraticheAndLogIn()
        // A new application, with no months yet
        inps.addPratica(cf, Pratica("INPS-RDC-2023-0005678", "05/05/2023", "ACCOLTA"))
        // The new application appears only after the refresh, taking the list from two rows to
        // three.
        activity.findViewById<View>(R.id.updateButton).performClick()
        waitUntil { rows(activity, R.id.recyclerViewPratiche).size == 3 }

        // Clearing the SPID server's shared session store ends the login without touching the app,
        // so the next refresh finds it expired.
        SpidServer.sessions.clear()
        activity.findViewById<View>(R.id.updateButton).performClick()
        waitUntil { text(activity, R.id.updateButton) == "Accedi" }
        assertEquals("Sessione scaduta, Accedi di nuovo", ShadowToast.getTextOfLatestToast())
        // The rows already shown stay in place after the session ends.
        assertEquals(3, rows(activity, R.id.recyclerViewPratiche).size)
        // With the button now reading Accedi, a tap opens a login AlertDialog instead of
        // refreshing.
        activity.findViewById<View>(R.id.updateButton).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun demoAccountReadsTheBundledPages() {
        val activity = startApp()
        activity.findViewById<View>(R.id.rdcButton).performClick()
        idle()
        activity.findViewById<View>(R.id.loginAccess).performClick()
        idle()
        enterSpidCredentials("reviewer@mail.example", "demo")
        // The demo credentials leave PH in debug mode, and the reads below return bundled content
        // even from an empty byte array.
        assertTrue(PH.isDebug)
        val viewModel = activity.getViewModel<PraticheViewModel>()
        // One month, Febbraio 2023 at 500,00, comes back from zero input bytes.
        val mesi = viewModel.readRichieste(ByteArray(0))
        assertEquals(listOf("Febbraio 2023" to "500,00"), mesi.map { it.mese to it.importo })
        assertTrue(viewModel.readDettaglioImporto(ByteArray(0))!!.contains("Quota A (integrazione del reddito)"))
        // The amount page ends on the bundled page, which the screen shows
        viewModel.getDettaglioImporto("/dettaglio")
        idle()
        // After idle, the flow's first value must already be a success.
        assertTrue(runBlocking { viewModel.dettaglioImporto.first() } is Result.Success)
    }
}
