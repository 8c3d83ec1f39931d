package net.dorbeza.redditodicittadinanza.assegno

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.assertShows
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.nav
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.openTab
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.seedNews
import net.dorbeza.redditodicittadinanza.utils.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Issue 13: the Assegno Unico home, the applications, their children and payments. */
class AssegnoUnicoTest : AppTest() {

    @Test
    fun homeShowsItsNewsAndOpensTheApplications() {
        seedNews("AUU", "Notizia AUU")
        seedNews("ADI", "Notizia ADI")
        val activity = startApp()
        openTab(activity, R.id.assegnoUnicoFragment)
        val root = activity.window.decorView
        waitUntil { "Notizia AUU" in shownTexts(root) }
        assertFalse("Notizia ADI" in shownTexts(root))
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

        activity.findViewById<RecyclerView>(R.id.recyclerListaMesi).getChildAt(0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get().findViewById<WebView>(R.id.web_view)
        assertTrue(shadowOf(web).lastLoadData.data.contains("BNCLRA82A41H501Y"))

        activity.findViewById<View>(R.id.listaPagamentiButton).performClick()
        idle()
        assertEquals(R.id.AUUListaPagamenti, nav(activity).currentDestination?.id)
        assertShows(root, "189.2")
    }
}
