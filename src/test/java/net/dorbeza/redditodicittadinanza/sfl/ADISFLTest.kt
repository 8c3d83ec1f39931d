/*
 * Tests the ADI and SFL sections: their home news and shortcuts, and the application list, detail
 * and month screens, against the INPS server or the demo account. The servers start in field
 * initializers, and JUnit makes a new instance per test, so each test gets its own pair. The INPS
 * base URL is set as a system property before any activity starts, and stopServers closes
 * activities before stopping the servers. Shared helpers live in the companion.
 */
package net.dorbeza.redditodicittadinanza.sfl

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.newwizard.WizardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date
import portals.InpsServer
import portals.InpsServer.ControlloMese
import portals.InpsServer.DomandaMisura
import portals.InpsServer.MeseMisura
import portals.SpidServer

/** The ADI and SFL homes, the ADI/SFL applications, their details and months. */
class ADISFLTest : AppTest() {

    @Test
    fun adiAndSflHomesShowTheirNewsAndShortcuts() {
        // One news item per section, so each home can be checked for showing its own item and not
        // the other's.
        seedNews("ADI", "Notizia ADI")
        seedNews("SFL", "Notizia SFL")
        val activity = startApp()

        openTab(activity, R.id.ADIFragment)
        waitUntil { "Notizia ADI" in shownTexts(activity.window.decorView) }
        assertFalse("Notizia SFL" in shownTexts(activity.window.decorView))
        activity.findViewById<View>(R.id.adiButton).performClick()
        // The ADI button leaves MainActivity for WizardActivity; the next started activity is
        // inspected, not launched.
        assertEquals(WizardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        assertEquals(R.id.ADISFLPraticheFragment, nav(activity).currentDestination?.id)
        // getBoolean's default is true here, so false shows that the ADI shortcut passes isSFL
        // explicitly.
        assertEquals(false, current(activity).requireArguments().getBoolean("isSFL", true))

        openTab(activity, R.id.SFLFragment)
        waitUntil { "Notizia SFL" in shownTexts(activity.window.decorView) }
        assertFalse("Notizia ADI" in shownTexts(activity.window.decorView))
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        assertEquals(R.id.ADISFLPraticheFragment, nav(activity).currentDestination?.id)
        // Here the default is false, so true must come from the SFL shortcut's arguments.
        assertTrue(current(activity).requireArguments().getBoolean("isSFL"))
    }

    @Test
    fun demoAccountListsAdiApplicationsAndOpensOneAndItsMonth() {
        val activity = startApp()
        openTab(activity, R.id.ADIFragment)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        activity.findViewById<View>(R.id.updateButton).performClick()
        enterSpidCredentials("demo@tester.example", "demo")
        val root = activity.window.decorView
        waitUntil { "INPS-ADI-2023-1001" in shownTexts(root) }

        activity.findViewById<RecyclerView>(R.id.recyclerViewDomande).getChildAt(0).performClick()
        idle()
        assertEquals(R.id.SFLDettaglioPraticaFragment, nav(activity).currentDestination?.id)
        // The demo detail uses the SFL detail destination even for an ADI application.
        assertShows(root, "INPS-ADI-2023-1001", "Accolta", "2023", "Dicembre 2023")

        // Child 1, since child 0 is the year header.
        activity.findViewById<RecyclerView>(R.id.recyclerListaMesi).getChildAt(1).performClick()
        idle()
        assertEquals(R.id.SFLDettaglioMeseFragment, nav(activity).currentDestination?.id)
        assertShows(root, "Dicembre 2023", "Pagato", "350,00", "Requisiti", "Superati", "Patto di attivazione")
    }

    private val cf = "RSSMRA80A01H501U"
    private val spid = SpidServer.start()
    private val inps = InpsServer.start(spid).also {
        System.setProperty("rdc.host.serviziweb2.inps.it", it.baseUrl)
        System.setProperty("rdc.host.servizi2.inps.it", it.baseUrl)
    }

    @After
    fun stopServers() {
        closeActivities()
        inps.stop()
        spid.stop()
    }

    /** From the app's start: the section's applications, the Accedi button and the SPID sign-in. */
    private fun logInToApplications(tab: Int, user: String = cf): MainActivity {
        val activity = startApp()
        openTab(activity, tab)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        // Before login the button is labelled Accedi, and a tap on it starts the SPID sign-in.
        assertEquals("Accedi", activity.findViewById<TextView>(R.id.updateButton).text.toString())
        activity.findViewById<View>(R.id.updateButton).performClick()
        enterSpidCredentials(user, "segreta")
        loginThroughDialog(activity)
        return activity
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for both years' months
    fun sflApplicationsAfterSpidLoginShowTheirMonths() {
        // An ADI and an SFL application for the same fiscal code, so the SFL list can be checked
        // for leaving the ADI one out.
        inps.addDomandaMisura(cf, DomandaMisura("INPS-ADI-2024-0000001", false, "10/01/2024", "Accolta"))
        inps.addDomandaMisura(cf, DomandaMisura("INPS-SFL-2023-0000002", true, "01/09/2023", "In pagamento",
            mesi = listOf(MeseMisura("Ottobre 2023", "Pagato", importo = "350,00",
                controlli = listOf(ControlloMese("Patto di attivazione", "OK", "Sottoscritto"))),
                MeseMisura("Gennaio 2024", "In lavorazione"))))
        val activity = logInToApplications(R.id.SFLFragment)
        val root = activity.window.decorView
        waitUntil { "INPS-SFL-2023-0000002" in shownTexts(root) }
        assertFalse("INPS-ADI-2024-0000001" in shownTexts(root))
        // The SFL list is requested with m=SFL in the query.
        assertTrue("GET /AS0207/MisureInclusioneAttiva/main?m=SFL" in inps.requests())

        activity.findViewById<RecyclerView>(R.id.recyclerViewDomande).getChildAt(0).performClick()
        idle()
        // Months are grouped by year up to the latest one they hold
        assertShows(root, "INPS-SFL-2023-0000002", "In pagamento", "2024", "Gennaio 2024", "2023", "Ottobre 2023")
        // Child 3 is the October month: the rows are the 2024 header, January, the 2023 header,
        // then October.
        activity.findViewById<RecyclerView>(R.id.recyclerListaMesi).getChildAt(3).performClick()
        idle()
        assertShows(root, "Pagato", "350,00", "Patto di attivazione", "Sottoscritto")
    }

    @Test
    fun noApplicationsAndAnEndedSessionAreShown() {
        val activity = logInToApplications(R.id.ADIFragment)
        val root = activity.window.decorView
        waitUntil { activity.findViewById<TextView>(R.id.updateButton).text.toString() == "Aggiorna" }
        assertShows(root, "Non ci sono pratiche da visualizzare")
        // With no seeded applications the list is empty, yet the main POST request must still have
        // been sent.
        assertTrue("POST /AS0207/MisureInclusioneAttiva/main?action=9000002&agg=noagg&menu=s" in inps.requests())

        // Clearing the shared sessions ends the login, and the next tap turns the button back to
        // Accedi.
        SpidServer.sessions.clear()
        activity.findViewById<View>(R.id.updateButton).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.updateButton).text.toString() == "Accedi" }
    }

    companion object {
        /**
         * Passes when every text is among the shown ones, in any order and among other texts; the
         * failure message lists what was shown.
         */
        fun AppTest.assertShows(root: View, vararg texts: String) {
            val shown = shownTexts(root)
            assertTrue("$shown", shown.containsAll(texts.toList()))
        }


        fun seedNews(section: String, title: String) {
            // The document ID is the title with spaces turned into underscores, so two titles
            // differing only there write to one document.
            FirebaseFirestore.getInstance().collection("news").document(title.replace(' ', '_')).set(
                mapOf(
                    "title" to title, "description" to "Testo", "section" to section, "type" to "news",
                    "source" to "other", "versionapp" to "all", "isvisible" to true, "iscarousel" to false,
                    "url" to "https://example.org/", "createdtimestamp" to Timestamp(Date()),
                )
            )
        }

        /**
         * Both helpers find the NavHostFragment in nav_host_fragment; current takes its primary
         * child and throws if there is none.
         */
        fun nav(activity: MainActivity) =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        fun current(activity: MainActivity): Fragment =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment!!

        /** A tap on the bottom bar entry of a section. */
        fun AppTest.openTab(activity: MainActivity, id: Int) {
            // The id is looked up inside navmenu, so it finds the bottom bar item and not another
            // view with that id.
            activity.findViewById<View>(R.id.navmenu).findViewById<View>(id).performClick()
            idle()
        }
    }
}
