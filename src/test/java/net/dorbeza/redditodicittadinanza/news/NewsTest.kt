/*
 * Seeds two news items, one before startup and one after, then backdates the last-fetch time so
 * that opening the screen fetches again. The test then checks that the News screen lists both,
 * with the later-seeded item first, and that tapping a card starts its address.
 */
package net.dorbeza.redditodicittadinanza.news

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.seedNews
import net.dorbeza.redditodicittadinanza.startedUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class NewsTest : AppTest() {

    @Test
    fun newsScreenListsTheNewsAndRefreshes() {
        seedNews("Bonus luglio", minutesAgo = 5)
        val activity = startApp()
        // Seeded after startup, so only the fetch made when the screen opens can bring it in.
        seedNews("Notizia ADI", section = "ADI", url = "https://news.example/adi")
        // The last fetch was three minutes ago, so opening the screen fetches again.
        PH.prefEditor.putLong("last_time_generic_news_new", System.currentTimeMillis() - 3 * 60_000).commit()

        openDrawerEntry(activity, "News")
        val list = activity.findViewById<RecyclerView>(R.id.newsList)
        fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titleNews).text.toString() }
        waitUntil { titles().size == 2 }
        assertEquals(listOf("Notizia ADI", "Bonus luglio"), titles())

        // The click goes to the card view inside the row, not to the row itself.
        list.getChildAt(0).findViewById<android.view.View>(R.id.cardView).performClick()
        assertEquals("https://news.example/adi", startedUrl(activity))
    }
}
