/*
 * Checks that a photo taken through the capture screen comes back to the screen that asked for it
 * and is saved when that screen confirms. The @Before and @After pair installs and shuts down the
 * no-camera setup around each test. Each test opens the community and goes to the profile or the
 * new-topic screen. It takes a photo on that screen's picture target, then waits on the test
 * server for the avatar or the topic picture to be set.
 */
package com.syrotec.internal.main.presentation.fragment

import android.view.View
import android.widget.EditText
import com.syrotec.R
import com.syrotec.SyrotecTest
import com.syrotec.internal.main.presentation.confirm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The capture screen (topicCaptureImageFragment) hands its photo back to the screen that asked. */
class CaptureImageTest : SyrotecTest() {

    @Before
    fun camera() = installNoCamera()

    @After
    fun shutDownCamera() = shutDownNoCamera()

    @Test
    fun aPhotoTakenForTheProfileBecomesTheAvatar() {
        val community = openCommunity()
        shadowOf(community).clickMenuItem(R.id.action_profile)
        waitUntil { community.nav.currentDestination?.id == R.id.profileScreen }
        takePhoto(community, community.findViewById(R.id.profileAvatar))

        // After the capture, navigation is back on the asking screen, not left on the capture
        // screen, and only the confirm below saves the picture.
        assertEquals(R.id.profileScreen, community.nav.currentDestination?.id)
        confirm(community)
        waitUntil { server.users().single { it["id"] == myId() }["avatar"] != null }
    }

    @Test
    fun aPhotoTakenForANewTopicBecomesItsPicture() {
        val community = openCommunity()
        community.findViewById<View>(R.id.fab).performClick()
        waitUntil { community.nav.currentDestination?.id == R.id.createTopicScreen }
        takePhoto(community, community.findViewById(R.id.imageContainer))

        assertEquals(R.id.createTopicScreen, community.nav.currentDestination?.id)
        community.findViewById<EditText>(R.id.editTextTopicTitle).setText("Foto del modulo")
        confirm(community)
        waitUntil { server.topics().any { it["title"] == "Foto del modulo" && it["avatarUrl"] != null } }
    }
}
