/*
 * Tests the topic settings screen for an ordinary user, and for one whose editor role changes
 * while the app runs. openTopicSettings opens the topic from the All tab and waits past the tap
 * debounce. It then opens settings from the menu and waits until the title field shows the topic's
 * title. topic() reads the topic's current record from the test server. The editor test installs
 * the no-camera setup itself and shuts it down in finally, so a failed assertion still releases
 * it.
 */
package com.syrotec.internal.main.presentation.fragment

import android.view.View
import android.widget.EditText
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.confirm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class TopicSettingsTest : SyrotecTest() {

    /** The topic's screen from the All tab, then its settings from the topic's menu. */
    private fun SyrotecActivity.openTopicSettings(title: String, firstMessage: String) {
        openTopic(this, title, firstMessage)
        later()
        shadowOf(this).clickMenuItem(R.id.action_topic_settings)
        // A title field that holds the title marks the settings screen as loaded.
        waitUntil { findViewById<EditText>(R.id.editTextTopicTitle)?.text?.toString() == title }
    }

    private fun topic(id: Long) = server.topics().single { it["id"] == id }

    @Test
    fun subscribeMuteAndReportATopic() {
        val topicId = server.addTopic("Bonus affitto", listOf("Come si chiede?"))
        val community = openCommunity()
        community.openTopicSettings("Bonus affitto", "Come si chiede?")
        // A common user can't edit the topic; unpaid, the settings heading takes no room.
        assertFalse(community.findViewById<View>(R.id.editTextTopicTitle).isEnabled)
        // The heading is hidden by a height of 0, not by its visibility.
        assertEquals(0, community.findViewById<View>(R.id.textViewSettingsLabel).layoutParams.height)

        // Each later() before a tap clears the one-second debounce left by the previous tap.
        later()
        community.findViewById<View>(R.id.buttonSubscribe).performClick()
        waitUntil { myId() in topic(topicId)["joined"] as List<*> }
        // The notifications container shows only after subscribing, so the switch is tapped once
        // it is shown.
        waitUntil { community.findViewById<View>(R.id.notificationsContainer).isShown }
        later()
        community.findViewById<View>(R.id.topicSettingNotificationsSwitch).performClick()
        waitUntil { myId() in topic(topicId)["muted"] as List<*> }

        later()
        community.findViewById<View>(R.id.topicSettingReport).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Segnalazione inviata" }
        // A topic report is recorded as "chat", the topic's id and the reporter's id.
        assertEquals(listOf("chat $topicId by ${myId()}"), server.reports())
    }

    @Test
    fun anEditorChangesTitleAndPictureUntilNoLongerOne() {
        installNoCamera()
        try {
            val topicId = server.addTopic("Assegno unico", listOf("Quando arriva?"))
            val community = openCommunity()
            server.setRole(myId(), 1)
            // Back on the main screen, the community syncs the profile: the user is an editor now.
            openTopic(community, "Assegno unico", "Quando arriva?")
            community.onBackPressedDispatcher.onBackPressed()
            waitUntil { community.nav.currentDestination?.id == R.id.mainScreen }
            community.openTopicSettings("Assegno unico", "Quando arriva?")
            // The title field becomes editable only once the editor role has reached the app.
            waitUntil { community.findViewById<View>(R.id.editTextTopicTitle).isEnabled }

            community.findViewById<EditText>(R.id.editTextTopicTitle).setText("Assegno unico: le date")
            takePhoto(community, community.findViewById(R.id.imageContainer))
            confirm(community)
            waitUntil { topic(topicId)["title"] == "Assegno unico: le date" }
            assertEquals(true, topic(topicId)["avatarUrl"] != null)

            // The role is taken back on the server only, so the app still allows the edit and the
            // server refuses it.
            server.setRole(myId(), 0)
            waitUntil { !community.findViewById<View>(R.id.progressBar).isShown }
            community.findViewById<EditText>(R.id.editTextTopicTitle).setText("Assegno unico")
            confirm(community)
            waitUntil { ShadowToast.getTextOfLatestToast() == "Non puoi modificare questa discussione" }
            // The title keeps the editor's earlier change, so the refused save stored nothing.
            assertEquals("Assegno unico: le date", topic(topicId)["title"])
        } finally {
            shutDownNoCamera()
        }
    }
}
