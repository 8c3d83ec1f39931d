/*
 * Drives the profile screen: saving a nickname under the server's and the input's rules, and the
 * notification sections that show only when the community is paid. The private helpers share one
 * order. openProfile waits until the nickname field is filled. subscribe uses the All tab's row
 * menu and waits for the server's joined list. saveNickname returns the field's error, or null
 * once the server stores the name. Each test subscribes before opening the profile, so the
 * subscribed-topics list has a row to show.
 */
package com.syrotec.internal.main.presentation.fragment

import android.Manifest
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.confirm
import com.syrotec.internal.main.presentation.rowTitled
import com.syrotec.internal.main.presentation.topicAction
import com.syrotec.internal.main.presentation.topicList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileSettingsTest : SyrotecTest() {

    private fun SyrotecActivity.openProfile() {
        shadowOf(this).clickMenuItem(R.id.action_profile)
        // The nickname field is filled only once the profile has loaded, so non-empty text marks
        // the screen as ready for the next steps.
        waitUntil { findViewById<EditText>(R.id.profileNicknameInputEditText)?.text?.isNotEmpty() == true }
    }

    /** Subscribes to the topic from its row in the All tab. */
    private fun SyrotecActivity.subscribe(title: String, topicId: Long) {
        topicAction(topicList(this, 0).also { list -> waitUntil { rowTitled(list, title) != null } }, title, R.id.subscribe)
        // Done only when the server's joined list for that topic includes this user's id, not when
        // the row merely changes.
        waitUntil { myId() in server.topics().single { it["id"] == topicId }["joined"] as List<*> }
    }

    /** Types [nickname] and confirms: the error the nickname field shows, or null once the server has the name. */
    private fun SyrotecActivity.saveNickname(nickname: String): String? {
        findViewById<EditText>(R.id.profileNicknameInputEditText).setText(nickname)
        confirm(this)
        val layout = findViewById<TextInputLayout>(R.id.profileNicknameInputLayout)
        // Either outcome ends the wait: an error on the layout, or the server's uid equal to the
        // typed name. For example, saving "Staff" ends on the error, because another user already
        // holds that uid.
        waitUntil { layout.error != null || server.users().single { it["id"] == myId() }["uid"] == nickname }
        // The progress bar is waited out so that the error read next belongs to this save and is
        // not a leftover state.
        waitUntil { !findViewById<View>(R.id.progressBar).isShown }
        return layout.error?.toString()
    }

    @Test
    fun nicknameIsChangedWithinTheRulesAndTheNotificationSectionsStayHiddenUnpaidEvenWithSubscriptions() {
        val topicId = server.addTopic("Bonus affitto") // written by the user "Staff"
        val community = openCommunity()
        community.subscribe("Bonus affitto", topicId)
        community.openProfile()
        // The subscribed topics are loaded, for a section that stays hidden.
        waitUntil { later(); community.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0 }
        assertFalse(community.findViewById<View>(R.id.profileGeneralNotificationsContainer).isShown)
        assertFalse(community.findViewById<View>(R.id.profileCommentNotificationsContainer).isShown)

        // Null means the field shows no error and the server stored the name.
        assertEquals(null, community.saveNickname("Mario Rossi"))

        // A character outside letters, digits, space and _ is dropped as it is typed.
        val field = community.findViewById<EditText>(R.id.profileNicknameInputEditText)
        field.text.append("!")
        assertEquals("Mario Rossi", field.text.toString())
        // Typing over the last character, pasting over a part and an accented letter
        field.text.replace(field.length() - 1, field.length(), "o")
        assertEquals("Mario Rosso", field.text.toString())
        // Characters 6 to 11 are the second word of "Mario Rosso". A paste holding two "!"
        // replaces it, and only "Bianchi" remains.
        field.text.replace(6, 11, "Bi!an!chi")
        assertEquals("Mario Bianchi", field.text.toString())
        // The accented letter is kept, so the filter accepts letters outside plain ASCII.
        field.text.append("ò")
        assertEquals("Mario Bianchiò", field.text.toString())

        // Each refused save below leaves the stored name unchanged, which the last assertion
        // confirms.
        assertEquals("Il nickname non può contenere «user»", community.saveNickname("user12"))
        // The word is added to the server's list at this point, so the next save that contains it
        // is refused.
        server.obsceneWords.add("scemo")
        assertEquals("Il nickname contiene parole non ammesse", community.saveNickname("Mario lo scemo"))
        assertEquals("Nickname già in uso", community.saveNickname("Staff"))
        assertEquals("Mario Rossi", server.users().single { it["id"] == myId() }["uid"])
    }

    @Test
    fun paidCommunityShowsTheNotificationSwitchesAndTheSubscribedTopicsToMute() {
        // Paid mode is set on the server before openCommunity, so the app starts with it.
        server.setPaid(true)
        val topicId = server.addTopic("Assegno unico")
        val community = openCommunity()
        // The notification permission is granted before the profile opens.
        shadowOf(community.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        community.subscribe("Assegno unico", topicId)

        community.openProfile()
        waitUntil { community.findViewById<View>(R.id.profileCommentNotificationsContainer).isShown }
        assertTrue(community.findViewById<View>(R.id.profileGeneralNotificationsContainer).isShown)

        // later() clears the tap debounce, so the click on the likes switch is not dropped.
        later()
        community.findViewById<View>(R.id.profileSettingLikes).performClick()
        // The switch writes likesMuted = true into the user's settings map on the server.
        waitUntil { (server.users().single { it["id"] == myId() }["settings"] as Map<*, *>)["likesMuted"] == true }

        val list = community.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Calling later() inside the wait lets the list bind its rows between checks.
        waitUntil { later(); rowTitled(list, "Assegno unico") != null }
        rowTitled(list, "Assegno unico")!!.findViewById<View>(R.id.topicMuteSwitch).performClick()
        // Muting adds the user's id to the topic's muted list, which is kept apart from joined.
        waitUntil { myId() in server.topics().single { it["id"] == topicId }["muted"] as List<*> }
    }
}
