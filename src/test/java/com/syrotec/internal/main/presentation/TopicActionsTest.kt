/*
 * Covers the quick actions on topics in the community list and the creation of a new topic, and
 * holds helpers shared with the other UI tests. topicList and rowTitled find a row by its title,
 * topicAction opens the row's sheet and picks an action, and confirm presses the toolbar's
 * confirm. pickFromGallery, with imageFile and GalleryProvider, answers a gallery request with a
 * generated PNG. The helpers call idle after each tap so the next lookup sees the dialog or screen
 * that tap opened.
 */
package com.syrotec.internal.main.presentation

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import net.dorbeza.redditodicittadinanza.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration

class TopicActionsTest : SyrotecTest() {

    @Test
    fun quickActionsSubscribeMuteAndReportATopic() {
        val topicId = server.addTopic("Assegno unico")
        val community = openCommunity()
        val all = topicList(community, 0)
        waitUntil { rowTitled(all, "Assegno unico") != null }

        topicAction(all, "Assegno unico", R.id.subscribe)
        // Each quick action is confirmed by a toast, and the test waits for its text rather than
        // for a server call.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Ora segui la discussione" }
        val subscribed = topicList(community, 1)
        waitUntil { rowTitled(subscribed, "Assegno unico") != null }

        topicAction(subscribed, "Assegno unico", R.id.mute)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Notifiche disattivate" }
        topicAction(subscribed, "Assegno unico", R.id.report)
        waitUntil { server.reports().isNotEmpty() }
        // 7 is the social id of the registered user, as in the message reports.
        assertEquals(listOf("chat $topicId by 7"), server.reports())
    }

    @Test
    fun createTopicWithAnImageAndTheRefusedTitles() {
        val community = openCommunity()
        community.findViewById<View>(R.id.fab).performClick()
        idle()
        val title = community.findViewById<EditText>(R.id.editTextTopicTitle)

        // A blank title is refused on the spot; a new line can't be typed; past 100 characters
        // the title is cut.
        title.setText("   ")
        confirm(community)
        assertEquals("", title.text.toString())
        title.setText("x".repeat(120))
        // The cap also holds for text set in code, not only for typing: 120 characters go in and
        // 100 are kept.
        assertEquals(100, title.text.length)
        title.setText("Bonus\nbollette")
        assertTrue('\n' !in title.text)

        title.setText("Bonus bollette: come si chiede?")
        pickFromGallery(community, community.findViewById(R.id.imageContainer))
        confirm(community)
        // The title field being gone means the create screen closed once the topic was accepted.
        waitUntil { community.findViewById<View>(R.id.editTextTopicTitle) == null }

        val all = topicList(community, 0)
        waitUntil { rowTitled(all, "Bonus bollette: come si chiede?") != null }
        // The image went to the server and came back as the topic's picture.
        assertTrue(rowTitled(all, "Bonus bollette: come si chiede?")!!.findViewById<View>(R.id.topicImage).isShown)
    }
}

/** A tap on [picker], "choose from gallery" in the sheet it opens, and the gallery's answer: [imageFile]. */
internal fun AppTest.pickFromGallery(activity: Activity, picker: View) {
    picker.performClick()
    idle()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.chooseFromGallery).performClick()
    idle()
    // The result goes to the request the sheet just started, so the screen gets the URI as if the
    // gallery app had answered.
    shadowOf(activity).receiveResult(
        shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(imageFile(activity))
    )
    idle()
}

/** A PNG as a gallery hands it on: a content URI whose provider tells its type. */
internal fun imageFile(activity: Activity): Uri {
    // A 40×30 bitmap encoded as PNG, which is lossless whatever the quality value, gives the bytes
    // the gallery stream returns.
    val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The provider under the gallery authority answers getType with image/png, so the app sees a
    // PNG type for the URI.
    Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
    val uri = Uri.parse("content://gallery/foto.png")
    shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
    return uri
}

class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    /**
     * All other calls are answered empty: null cursors and URIs, and zero rows changed.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** The toolbar's confirm action of the screen shown. */
internal fun SyrotecTest.confirm(community: SyrotecActivity) {
    // Advances the looper by 600 ms first, past the 500 ms debounce, so the confirm tap is not
    // dropped.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    community.findViewById<View>(R.id.action_confirm).performClick()
    idle()
}

internal fun rowTitled(list: RecyclerView, title: String): View? =
    (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { row -> row.findViewById<android.widget.TextView>(R.id.topicTitle)?.text?.toString() == title }

/** The row's "..." button, then [action] in the sheet it opens. */
internal fun SyrotecTest.topicAction(list: RecyclerView, title: String, action: Int) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    rowTitled(list, title)!!.findViewById<View>(R.id.topicButtonActions).performClick()
    idle()
    ShadowDialog.getLatestDialog().findViewById<View>(action).performClick()
    idle()
}
