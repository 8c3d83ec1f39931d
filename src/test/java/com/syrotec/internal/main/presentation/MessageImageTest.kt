/*
 * Follows an image message from pick to download. The gallery pick opens a preview that carries
 * the typed text as its caption, and sending closes the preview and adds the message. A tap on the
 * message's image opens the full-screen viewer, and its save action queues one DownloadManager
 * request for the file on the test server. showsDisplay must run before the tap that opens the
 * viewer, whose animator reads a display size the Robolectric activity context does not give.
 */
package com.syrotec.internal.main.presentation

import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

class MessageImageTest : SyrotecTest() {

    @Test
    fun sendAnImageWithACaptionThenViewItFullScreenAndSaveIt() {
        server.addTopic("Bonus nido", listOf("Messaggio 1"))
        val community = openCommunity()
        openTopic(community, "Bonus nido")
        waitUntil { messages(community)?.adapter?.itemCount == 1 }

        // The typed text goes with the image as its caption.
        community.findViewById<EditText>(R.id.editTextMessageInput).setText("La ricevuta")
        // Waits past the 500 ms debounce window before the next tap.
        later()
        pickFromGallery(community, community.findViewById(R.id.buttonAttach))
        val preview = community.findViewById<View>(R.id.sendAttachmentFragmentContainerView)
        assertEquals("La ricevuta", preview.findViewById<EditText>(R.id.editTextMessageInput).text.toString())
        later()
        preview.findViewById<View>(R.id.buttonSend).performClick()
        waitUntil { messageTexts(community).firstOrNull() == "La ricevuta" }
        // The preview closed once the message was sent.
        assertEquals(0, (preview as ViewGroup).childCount)

        val image = messageRow(community, "La ricevuta").findViewById<ImageView>(R.id.messageImageContent)
        waitUntil { image.drawable != null }
        showsDisplay(community)
        later()
        image.performClick()
        val full = community.findViewById<ImageView>(R.id.imageView)
        waitUntil { community.findViewById<View>(R.id.mediaContainer).isShown && full.drawable != null }

        // The save action is fired through the toolbar menu directly, with no view click.
        community.findViewById<Toolbar>(R.id.mediaPreviewToolbar).menu.performIdentifierAction(R.id.action_save_to_gallery, 0)
        idle()
        assertEquals("Salvataggio in corso…", ShadowToast.getTextOfLatestToast())
        val downloads = shadowOf(community.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        val uri = shadowOf(downloads.getRequest(0)).uri.toString()
        // The request points at the server's files endpoint, so the file can be fetched back
        // below.
        assertTrue(uri.startsWith(server.baseUrl + "v2/files/"))
        // The picked PNG went up re-encoded by the image compression, as a JPEG
        assertEquals(listOf(0xFF, 0xD8), URL(uri).readBytes().take(2).map { it.toInt() and 0xFF })
    }

    /**
     * A device's activity has a display (the full-screen view's animator reads its size);
     * Robolectric attaches activities to a context without one.
     */
    private fun showsDisplay(activity: SyrotecActivity) {
        val context = activity.baseContext
        // Fails at once if the activity shares the application's base context, since setting the
        // field would then change the application context too.
        check(context !== activity.application.baseContext)
        context.javaClass.getDeclaredField("mContextType").apply { isAccessible = true }.setInt(context, 2) // CONTEXT_TYPE_ACTIVITY
    }
}
