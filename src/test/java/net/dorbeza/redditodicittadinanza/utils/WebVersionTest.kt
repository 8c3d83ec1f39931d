package net.dorbeza.redditodicittadinanza.utils

import android.view.View
import android.webkit.WebView
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.openTab
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The web versions of the ADI, SFL and Assegno Unico pages, opened in WebViewActivity from their lists. */
class WebVersionTest : AppTest() {

    /** From [tab]'s applications (the demo account's), the web version; returns its WebView. */
    private fun webVersion(tab: Int, demoUser: String, shown: String): WebView {
        val activity = startApp()
        openTab(activity, tab)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        activity.findViewById<View>(R.id.updateButton).performClick()
        enterSpidCredentials(demoUser, "demo")
        waitUntil { shown in shownTexts(activity.window.decorView) }
        activity.findViewById<View>(R.id.webVersionButton).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        return launch(WebViewActivity::class.java, page).setup().get().findViewById(R.id.web_view)
    }

    @Test
    fun adiWebVersion() {
        val web = webVersion(R.id.ADIFragment, "demo@tester.example", "INPS-ADI-2023-1001")
        assertEquals(IdentityProviders.SHOWADI.authority, shadowOf(web).lastLoadedUrl)
        assertEquals(PH.headersSFL, shadowOf(web).lastAdditionalHttpHeaders)
    }

    @Test
    fun sflWebVersion() {
        val web = webVersion(R.id.SFLFragment, "demo@tester.example", "INPS-SFL-2023-2001")
        assertEquals(IdentityProviders.SHOWSFL.authority, shadowOf(web).lastLoadedUrl)
        assertEquals(PH.headersSFL, shadowOf(web).lastAdditionalHttpHeaders)
    }

    @Test
    fun assegnoUnicoWebVersion() {
        val web = webVersion(R.id.assegnoUnicoFragment, "demo.account@host.example", "AUU-2023-0001")
        assertEquals(IdentityProviders.SHOWAUU.authority, shadowOf(web).lastLoadedUrl)
        assertEquals(PH.headersAUU, shadowOf(web).lastAdditionalHttpHeaders)
    }
}
