package com.syrotec.internal.main.analytics

import com.syrotec.R
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.fragment.nav
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AnalyticsTest : SyrotecTest() {

    @Test
    fun eventsAreStoredAndSentToMetricsWhenTheMainScreenSyncs() {
        val community = openCommunity()
        for (screen in listOf(R.id.action_profile, R.id.action_search)) {
            shadowOf(community).clickMenuItem(screen)
            waitUntil { community.nav.currentDestination?.id != R.id.mainScreen }
            // Back on the main screen, it syncs: the events stored meanwhile go to the server.
            community.onBackPressedDispatcher.onBackPressed()
            waitUntil { community.nav.currentDestination?.id == R.id.mainScreen }
            waitUntil { server.metrics().size == 1 + listOf(R.id.action_profile, R.id.action_search).indexOf(screen) }
        }
        assertEquals(listOf("profile.visited", "search.init"), server.metrics().map { it["key"] })
        assertEquals(mapOf("platform" to "android", "version" to "1.2.9"), server.metrics()[0].filterKeys { it == "platform" || it == "version" })
    }
}
