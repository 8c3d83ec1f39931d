/*
 * Opens the SPID information screen from the drawer and checks that both video players are shown
 * and that the link text holds two clickable spans, in order, each of which starts its own web
 * address.
 */
package net.dorbeza.redditodicittadinanza.home

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.startedUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SpidInfoTest : AppTest() {

    @Test
    fun spidInfoShowsTwoVideoViewsAndOpensItsLinks() {
        val activity = startApp()
        openDrawerEntry(activity, "Cos'è lo SPID")

        listOf(R.id.youtube_player_view, R.id.youtube_player_view_2)
            .forEach { assertTrue(activity.findViewById<YouTubePlayerView>(it).isShown) }
        val link = activity.findViewById<TextView>(R.id.link)
        // The spans come back in text order; clicking each one and then reading the last started
        // URL ties each span to its address.
        val links = (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java)
        assertEquals(
            listOf("https://www.spid.gov.it/", "https://www.spid.gov.it/cos-e-spid/come-attivare-spid/"),
            links.map { it.onClick(link); startedUrl(activity) }
        )
    }
}
