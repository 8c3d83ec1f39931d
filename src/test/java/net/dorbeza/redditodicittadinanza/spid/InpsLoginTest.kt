package net.dorbeza.redditodicittadinanza.spid

import android.view.View
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.sfl.ADISFLTest.Companion.openTab
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import portals.InpsServer
import portals.SpidServer

/**
 * The SPID log-in of the ADI/SFL and Assegno Unico screens, to INPS's reserved area: the dialog
 * stores that portal's session and the screen, told of the success, asks for fresh data. (The RdC
 * pratiche and the cassetto log in to INPS in PraticheTest and PagamentiTest.)
 */
class InpsLoginTest : AppTest() {
    private lateinit var spid: SpidServer
    private lateinit var inps: InpsServer

    @Before
    fun servers() {
        spid = SpidServer.start()
        inps = InpsServer.start(spid)
        System.setProperty("rdc.host.servizi2.inps.it", inps.baseUrl)
        System.setProperty("rdc.host.serviziweb2.inps.it", inps.baseUrl)
    }

    @After
    fun stopServers() {
        inps.stop()
        spid.stop()
    }

    private fun logInFrom(tab: Int): MainActivity {
        val activity = startApp()
        openTab(activity, tab)
        activity.findViewById<View>(R.id.pratiche).performClick()
        idle()
        activity.findViewById<View>(R.id.updateButton).performClick()
        enterSpidCredentials("RSSMRA80A01H501U", "segreta")
        loginThroughDialog(activity)
        assertNull(spidDialog(activity))
        return activity
    }

    @Test
    fun adiApplicationsLogInToTheReservedArea() {
        logInFrom(R.id.ADIFragment)
        assertTrue(PH.headersSFL["Cookie"]!!.contains(InpsServer.COOKIE + "="))
        waitUntil { inps.requests().any { it.contains("/MisureInclusioneAttiva/") } }
    }

    @Test
    fun assegnoUnicoApplicationsLogInToTheReservedArea() {
        logInFrom(R.id.assegnoUnicoFragment)
        assertTrue(PH.headersAUU["Cookie"]!!.contains(InpsServer.COOKIE + "="))
        waitUntil { inps.requests().any { it.contains("/AssegnoUnicoFigli/") } }
    }
}
