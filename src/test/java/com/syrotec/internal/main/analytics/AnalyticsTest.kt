/*
 * Drives the community screen under Robolectric to check that analytics events collect locally
 * while the user is away from the main screen. They reach the test server's metrics each time the
 * main screen comes back and syncs. The first pass checks the event keys and the platform and
 * version fields. Then two sessions are saved directly, and the test checks which of them the next
 * sync sends.
 */
package com.syrotec.internal.main.analytics

import com.syrotec.R
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.fragment.nav
import kotlinx.coroutines.runBlocking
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
            // After the first screen one metric is on the server, and after the second there are
            // two: the screen's index in the list plus one. Each loop waits for its own event, not
            // a later one.
            waitUntil { server.metrics().size == 1 + listOf(R.id.action_profile, R.id.action_search).indexOf(screen) }
        }
        assertEquals(listOf("profile.visited", "search.init"), server.metrics().map { it["key"] })
        assertEquals(mapOf("platform" to "android", "version" to "1.2.9"), server.metrics()[0].filterKeys { it == "platform" || it == "version" })

        // Two sessions an hour apart are sent apart; the latest, a minute ago, is kept for the next send.
        val now = System.currentTimeMillis()
        val start = now - 3_600_000L
        runBlocking {
            saveAnalyticsEvent(AnalyticsEvent.SessionEvent(start, start + 60_000, false))
            saveAnalyticsEvent(AnalyticsEvent.SessionEvent(now - 120_000, now - 60_000, false))
        }
        shadowOf(community).clickMenuItem(R.id.action_profile)
        waitUntil { community.nav.currentDestination?.id != R.id.mainScreen }
        community.onBackPressedDispatcher.onBackPressed()
        waitUntil { server.metrics().any { it["key"] == "user.session" } }
        assertEquals(listOf(start), server.metrics().filter { it["key"] == "user.session" }.map { (it["start"] as Number).toLong() })
    }
}
