/*
 * Exercises how the community reacts when the server no longer accepts the session: a forced
 * logout, an expired access token, a deleted user and a banned user. Each test opens the community
 * and changes that user's state on the test server. It then makes a request, either a search or a
 * profile save. It checks whether the activity finishes and which toast is shown.
 */
package com.syrotec.internal.main.presentation.fragment.base

import android.widget.EditText
import com.syrotec.R
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.confirm
import com.syrotec.internal.main.presentation.fragment.myId
import com.syrotec.internal.main.presentation.fragment.search
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** How the community ends or refuses a session the server no longer accepts (BaseFragment.handleCommonError). */
class SessionEndTest : SyrotecTest() {

    @Test
    fun aForcedLogoutEndsTheSessionAndTheNextOpenStartsANewOne() {
        server.addTopic("Bonus affitto")
        val community = openCommunity()
        server.forceLogout(myId())
        // The refresh token is refused too (code 14): a lost session, not a network fault.
        search(community, "bonus")
        // The activity finishing shows that the session has ended.
        waitUntil { community.isFinishing }
        assertEquals("Sessione terminata", ShadowToast.getTextOfLatestToast())

        // A fresh openCommunity starts a new session, and the same search then returns the topic.
        val again = openCommunity()
        val results = search(again, "bonus")
        waitUntil { results.adapter!!.itemCount == 1 }
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnTheWay() {
        server.addTopic("Assegno unico")
        val community = openCommunity()
        // Only the access tokens expire, so the refresh succeeds and the search completes without
        // the activity finishing.
        server.expireAccessTokens()
        val results = search(community, "assegno")
        waitUntil { results.adapter!!.itemCount == 1 }
        assertFalse(community.isFinishing)
    }

    @Test
    fun aDeletedUserIsToldAndLoggedOut() {
        val community = openCommunity()
        server.deleteUser(myId())
        search(community, "bonus")
        waitUntil { community.isFinishing }
        // showedToast looks at every toast shown, because the session-ended toast comes after this
        // one.
        assertTrue(ShadowToast.showedToast("Il tuo account è stato eliminato"))
        assertEquals("Sessione terminata", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBannedUserMayReadButIsToldOnAWrite() {
        val community = openCommunity()
        // The profile still loads while the user is banned, and only the save below is refused.
        server.banUser(myId())
        shadowOf(community).clickMenuItem(R.id.action_profile)
        waitUntil { community.findViewById<EditText>(R.id.profileNicknameInputEditText)?.text?.isNotEmpty() == true }
        community.findViewById<EditText>(R.id.profileNicknameInputEditText).setText("Mario Rossi")
        confirm(community)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Il tuo account è bloccato" }
        assertFalse(community.isFinishing)
    }
}
