package com.syrotec

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.syrotec.server.CommunityServer
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.RDCUser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Base of the community SDK's tests: one community server replacement per test class, which the
 * app's SDK base URL setting points at (it is read when the Application starts, before @Before),
 * the keystore stand-in for the SDK's encrypted preferences, and the support chat opened from
 * Home's support button as a user with a social id.
 */
abstract class SyrotecTest : AppTest() {

    companion object {
        /** The setting RDCApplication reads for the host of the SDK's default base URL. */
        private const val HOST_SETTING = "rdc.host.service-free.example"

        lateinit var server: CommunityServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = CommunityServer.start()
            System.setProperty(HOST_SETTING, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(HOST_SETTING)
            server.stop()
        }
    }

    /** AppTest clears the host settings after each test: the next test's Application needs this one. */
    @get:Rule
    val hostSetting = object : ExternalResource() {
        override fun after() {
            System.setProperty(HOST_SETTING, server.baseUrl)
        }
    }

    /**
     * From the app's start, Home's support button as a signed-in user with a social id: the
     * SyrotecActivity it opens, once the user is registered and the topic tabs show.
     */
    internal fun openCommunity(): SyrotecActivity {
        PH.currentRDCUser = RDCUser().apply { email = "mario.rossi@example.it"; socialId = 7 }
        val main = startApp()
        main.findViewById<View>(R.id.socialamates).performClick()
        idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SyrotecActivity::class.java.name, next.component?.className)
        val community = launch(SyrotecActivity::class.java, next).setup().get()
        waitUntil { community.findViewById<TabLayout>(com.syrotec.R.id.tabs)?.isShown == true }
        return community
    }
}
