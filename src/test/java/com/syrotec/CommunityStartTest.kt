/*
 * Opens the support chat through SyrotecTest.openCommunity. It then checks against the community
 * server that exactly one user registered with uid "Utente", that the app's current user took that
 * server id as its social id, and that the tabs read "Tutte" and "Seguite".
 */
package com.syrotec

import com.google.android.material.tabs.TabLayout
import net.dorbeza.redditodicittadinanza.PH
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunityStartTest : SyrotecTest() {

    @Test
    fun supportButtonRegistersTheUserAndShowsTheTopicTabs() {
        val community = openCommunity()

        waitUntil { server.users().isNotEmpty() }
        val user = server.users().single()
        assertEquals("Utente", user["uid"])
        waitUntil { PH.currentRDCUser?.socialId?.toLong() == (user["id"] as Number).toLong() }
        val tabs = community.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Tutte", "Seguite"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
