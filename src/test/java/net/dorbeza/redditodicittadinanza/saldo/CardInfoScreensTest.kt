/*
 * Checks the drawer's payment calendar and card screens, each of which hands a bundled JPEG asset
 * to an outside viewer. Each tap is checked by openedImage, which pops the next started activity.
 * Calls to it must therefore follow the taps in the same order, one per image.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import java.io.File
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The payment calendar and "what can I buy with the card", from the drawer; they open bundled images. */
class CardInfoScreensTest : AppTest() {

    /**
     * Registers jpg in Robolectric's MimeTypeMap so an extension lookup for the copies yields
     * image/jpeg, the type openedImage expects.
     */
    @Before
    fun deviceKnowsJpeg() = shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")

    /** The viewer is asked to show a copy of [asset], shared through the FileProvider. */
    private fun openedImage(activity: MainActivity, asset: String) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("image/jpeg", intent.type)
        assertEquals("com.example.redditodicittadinanza.provider", intent.data!!.authority)
        // The copy is found in the temporary directory by the URI's last segment and compared byte
        // by byte with the asset.
        val copy = File(System.getProperty("java.io.tmpdir"), intent.data!!.lastPathSegment!!)
        assertTrue(copy.readBytes().contentEquals(activity.assets.open(asset).readBytes()))
    }

    @Test
    fun paymentCalendarTellsWhenAndShowsTheCalendars() {
        val activity = startApp()
        openDrawerEntry(activity, "Calendario pagamenti")
        assertTrue(activity.findViewById<TextView>(R.id.paymentText).text.startsWith("Il pagamento per il mese corrente avverrà"))
        activity.findViewById<View>(R.id.showCalendar).performClick()
        // Each button starts its own view intent, checked in the order the buttons are tapped.
        openedImage(activity, "calendar_payments.jpg")
        activity.findViewById<View>(R.id.showCalendarScadenze).performClick()
        openedImage(activity, "scadenze.jpg")
    }

    @Test
    fun whatTheCardBuysOpensItsImage() {
        val activity = startApp()
        openDrawerEntry(activity, "Cosa posso comprare con la carta")
        openedImage(activity, "cosaposso.jpg")
    }
}
