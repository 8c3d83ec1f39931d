package net.dorbeza.redditodicittadinanza

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Date

/** Puts a news document in the Firestore stand-in's `news` collection. */
fun seedNews(
    title: String, section: String = "HOME", type: String = "news", carousel: Boolean = false,
    visible: Boolean = true, version: String = "5.0.4", url: String? = "https://news.example/${title.length}",
    minutesAgo: Int = 0, description: String = "Testo: $title", image: String? = null, source: String? = "other",
) {
    // Each parameter becomes one stored field. createdtimestamp is the current time minus
    // minutesAgo minutes, so minutesAgo = 5 gives a time 300,000 ms earlier, which is older than
    // minutesAgo = 1. The Long literal keeps the product from overflowing Int.
    FirebaseFirestore.getInstance().collection("news").add(
        mapOf(
            "title" to title, "description" to description, "section" to section, "type" to type,
            "iscarousel" to carousel, "isvisible" to visible, "versionapp" to version, "url" to url,
            "source" to source, "sourcename" to "Redazione", "imageurl" to image,
            "createdtimestamp" to Timestamp(Date(System.currentTimeMillis() - minutesAgo * 60_000L)),
        )
    )
}

/** The URL of the ACTION_VIEW intent the activity started last, if any. */
fun startedUrl(activity: Activity): String? =
    shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

class HomeTest : AppTest() {

    @Test
    fun homeListsItsNewsVideosAndCarousel() {
        seedNews("Bonus luglio", minutesAgo = 5)
        seedNews("Nuove date", version = "all", minutesAgo = 1)
        seedNews("Per altra versione", version = "4.9.0")
        seedNews("Nascosta", visible = false)
        seedNews("Notizia ADI", section = "ADI")
        seedNews("Guida video", type = "video")
        seedNews("Avviso importante", carousel = true, url = null)

        val activity = startApp()
        val newsList = activity.findViewById<RecyclerView>(R.id.lastNewsList)
        // The list fills from work posted back to the main looper, so the test waits for the
        // adapter to hold an item before reading it.
        waitUntil { (newsList.adapter?.itemCount ?: 0) > 0 }

        // The assertions filter the shown texts down to these three titles. They check the
        // presence and order of these only, and say nothing about the other four seeded news.
        val titles = listOf("Nuove date", "Bonus luglio", "Guida video")
        // Nuove date (one minute old) comes before Bonus luglio (five minutes old): newer first.
        assertEquals(titles.take(2), shownTexts(newsList).filter { it in titles })
        assertEquals(titles.drop(2), shownTexts(activity.findViewById(R.id.lastVideoList)).filter { it in titles })
        // The carousel shows the seeded default description, not the title.
        assertEquals(listOf("Testo: Avviso importante"), shownTexts(activity.findViewById(R.id.carouselImportantNews)))
        // No dialog opens at start, since the remote config defaults are emptied after each test.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun homeButtonsLeadWhereTheCodeSays() {
        val activity = startApp()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        // Returns the destination the button leads to, then pops back and idles so the next button
        // is clicked on the home screen again.
        fun clickAndBack(button: Int): Int {
            activity.findViewById<View>(button).performClick()
            idle()
            return nav.currentDestination!!.id.also { nav.popBackStack(); idle() }
        }
        assertEquals(R.id.praticheFragment, clickAndBack(R.id.rdcButton))
        assertEquals(R.id.saldoFragment, clickAndBack(R.id.saldoButton))
        assertEquals(R.id.jobsFragment, clickAndBack(R.id.jobs))
        assertEquals(R.id.startupSupport, clickAndBack(R.id.socialamates))

        mapOf(
            R.id.youtube to "https://www.youtube.com/@samplechannel",
            R.id.instagram to "https://www.instagram.com/sampleprofile/",
            R.id.tiktok to "https://www.tiktok.com/@sampleprofile",
            R.id.facebook to "https://www.facebook.com/sampleapppage",
            R.id.whatsapp to "https://www.whatsapp.com/channel/samplechannel",
            R.id.telegram to "https://t.me/samplechannel",
            R.id.bpsocial to "https://www.facebook.com/samplepage/",
        ).forEach { (button, url) ->
            activity.findViewById<View>(button).performClick()
            // startedUrl removes the intent it reads, so each check sees only the intent from this
            // click.
            assertEquals(url, startedUrl(activity))
        }

        activity.findViewById<View>(R.id.fascicoloButton).performClick()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        repeat(30) { // frames: the drawer slides in as it is drawn
            // Thirty steps of 20 ms give the drawer 600 ms of looper time, and computeScroll
            // advances its slide on each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            drawer.computeScroll()
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    @LazyApplication(LazyLoad.ON) // remote config holds the switch before the app starts and fetches it
    fun killSwitchDialogShowsWhenRemoteConfigDisablesTheApp() {
        // These are set before startApp so the launch reads them. AppTest empties the defaults
        // again after the test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("disable_app" to true, "disable_message" to "App dismessa", "disable_link" to "https://store.example/app")
        )
        val activity = startApp()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The message is the disable_message value, and the positive button opens the disable_link
        // address.
        assertEquals("App dismessa", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://store.example/app", startedUrl(activity))
    }

    @Test
    fun backOnHomeClosesTheActivity() {
        val activity = startApp()
        // Back on the home destination finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
