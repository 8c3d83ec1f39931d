package net.dorbeza.redditodicittadinanza.sfl

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.newwizard.WizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** Issue 12: the ADI and SFL homes, the ADI/SFL applications, their details and months. */
class ADISFLTest : AppTest() {

    @Test
    fun adiAndSflHomesShowTheirNewsAndShortcuts() {
        seedNews("ADI", "Notizia ADI")
        seedNews("SFL", "Notizia SFL")
        val activity = startApp()

        openTab(activity, R.id.ADIFragment)
        waitUntil { "Notizia ADI" in shownTexts(activity.window.decorView) }
        assertFalse("Notizia SFL" in shownTexts(activity.window.decorView))
        activity.findViewById<View>(R.id.adiButton).performClick()
        assertEquals(WizardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        assertEquals(R.id.ADISFLPraticheFragment, nav(activity).currentDestination?.id)
        assertEquals(false, current(activity).requireArguments().getBoolean("isSFL", true))

        openTab(activity, R.id.SFLFragment)
        waitUntil { "Notizia SFL" in shownTexts(activity.window.decorView) }
        assertFalse("Notizia ADI" in shownTexts(activity.window.decorView))
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        assertEquals(R.id.ADISFLPraticheFragment, nav(activity).currentDestination?.id)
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
        assertShows(root, "INPS-ADI-2023-1001", "Accolta", "2023", "Dicembre 2023")

        activity.findViewById<RecyclerView>(R.id.recyclerListaMesi).getChildAt(1).performClick()
        idle()
        assertEquals(R.id.SFLDettaglioMeseFragment, nav(activity).currentDestination?.id)
        assertShows(root, "Dicembre 2023", "Pagato", "350,00", "Requisiti", "Superati", "Patto di attivazione")
    }

    companion object {
        fun AppTest.assertShows(root: View, vararg texts: String) {
            val shown = shownTexts(root)
            assertTrue("$shown", shown.containsAll(texts.toList()))
        }


        fun seedNews(section: String, title: String) {
            FirebaseFirestore.getInstance().collection("news").document(title.replace(' ', '_')).set(
                mapOf(
                    "title" to title, "description" to "Testo", "section" to section, "type" to "news",
                    "source" to "other", "versionapp" to "all", "isvisible" to true, "iscarousel" to false,
                    "url" to "https://example.org/", "createdtimestamp" to Timestamp(Date()),
                )
            )
        }

        fun nav(activity: MainActivity) =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        fun current(activity: MainActivity): Fragment =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment!!

        /** A tap on the bottom bar entry of a section. */
        fun AppTest.openTab(activity: MainActivity, id: Int) {
            activity.findViewById<View>(R.id.navmenu).findViewById<View>(id).performClick()
            idle()
        }
    }
}
