/*
 * Tests of the bottom bar's section screens. Each test seeds news before startApp, then opens a
 * section through its bottom-bar item. newsTitles reads the titles of the RecyclerView's attached
 * rows only, so it returns what is laid out, not every item in the adapter.
 */
package net.dorbeza.redditodicittadinanza

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.aemerse.slider.ImageCarousel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The section screens of the bottom bar: their shortcuts, their news and the important-news carousel. */
class SectionNewsTest : AppTest() {

    private fun MainActivity.open(bottomBarItem: Int) {
        findViewById<View>(bottomBarItem).performClick()
        idle()
    }

    private fun MainActivity.newsTitles(): List<String> {
        val list = findViewById<RecyclerView>(R.id.newsList)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titleNews).text.toString() }
    }

    @Test
    fun rdcHomeShowsItsShortcutsAndRdcNews() {
        seedNews("Ricarica di luglio", section = "RDC", minutesAgo = 3)
        seedNews("Scadenza DSU", section = "RDC", minutesAgo = 1)
        seedNews("RdC in evidenza", section = "RDC", carousel = true)
        seedNews("Notizia Home")
        val activity = startApp()

        activity.open(R.id.RDCFragment)
        // Exactly the two RDC news show, newer first. The carousel item and the HOME item stay out
        // of this list.
        assertEquals(listOf("Scadenza DSU", "Ricarica di luglio"), activity.newsTitles())

        val nav = activity.findNavController(R.id.nav_host_fragment)
        // The destination is read right after the click, with no idle in between.
        activity.findViewById<View>(R.id.rdcButton).performClick()
        assertEquals(R.id.praticheFragment, nav.currentDestination!!.id)
        nav.popBackStack()
        idle()
        activity.findViewById<View>(R.id.saldoButton).performClick()
        assertEquals(R.id.saldoFragment, nav.currentDestination!!.id)
    }

    @Test
    fun newsOfAnUnknownOrMissingSourceAreShown() {
        seedNews("Da Instagram", section = "RDC", source = "instagram")
        seedNews("Senza fonte", source = null)
        val activity = startApp()
        // Home shows the news with no source before the section holding the instagram-sourced news
        // is opened.
        waitUntil { "Senza fonte" in shownTexts(activity.findViewById(R.id.lastNewsList)) }
        activity.open(R.id.RDCFragment)
        assertEquals(listOf("Da Instagram"), activity.newsTitles())
    }

    @Test
    fun sectionRefreshesWhenNewNewsArrive() {
        seedNews("Prima notizia", section = "RDC", minutesAgo = 10)
        val activity = startApp()
        // This is seeded after start, so only a new fetch can bring it into the section.
        seedNews("Seconda notizia", section = "RDC")
        // The last fetch was three minutes ago, so opening the section fetches again.
        PH.prefEditor.putLong("last_time_generic_news_new", System.currentTimeMillis() - 3 * 60_000).commit()

        activity.open(R.id.RDCFragment)
        waitUntil { activity.newsTitles().size == 2 }
        // Seconda notizia is newer (zero minutes against ten), so it comes first.
        assertEquals(listOf("Seconda notizia", "Prima notizia"), activity.newsTitles())
    }

    @Test
    fun carouselShowsImportantNewsAndOpensThem() {
        seedNews("Con link", section = "RDC", carousel = true, url = "https://rdc.example/evidenza", image = "https://img.example/a.png")
        seedNews("Senza link", section = "RDC", carousel = true, url = null, minutesAgo = 1)
        val activity = startApp()
        activity.open(R.id.RDCFragment)

        val carousel = activity.findViewById<ImageCarousel>(R.id.carouselImportantNews)
        val slides = carousel.getChildAt(0) as RecyclerView
        val slide = slides.getChildAt(0)
        // The first slide is the newer item, with an image and a link. Its image shows, its body
        // text does not, and a tap on its card opens the link.
        assertEquals(listOf(true, false), listOf(R.id.image, R.id.tvBody).map { slide.findViewById<View>(it).isShown })
        slide.findViewById<View>(R.id.card).performClick()
        assertEquals("https://rdc.example/evidenza", startedUrl(activity))

        slides.scrollToPosition(1)
        idle()
        // After the scroll, only the second slide's body text shows, so child 0 of the slide list
        // is now that slide. With no link, tapping it opens a dialog with the text and an ok
        // button.
        assertEquals(listOf("Testo: Senza link"), shownTexts(carousel))
        slides.getChildAt(0).findViewById<View>(R.id.card).performClick()
        assertEquals(listOf("Info", "Testo: Senza link", "ok"), shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
    }
}
