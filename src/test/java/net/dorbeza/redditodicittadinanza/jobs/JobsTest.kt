/*
 * Tests job search against a local job server, filled by @Before with two cities, one keyword,
 * twelve offers in Roma and one in Milano. The choose helper types into an autocomplete field,
 * opens its dropdown by hand and clicks the wanted suggestion. Meanwhile server.queries and
 * server.searches record what the app asked. Results come ten per page: scrolling to the end adds
 * a loading row, then the next page, and a page that fails only removes that loading row.
 */
package net.dorbeza.redditodicittadinanza.jobs

import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowListPopupWindow
import portals.JobsServer

/** Job search from Home's jobs button, against the job-search replacement. */
class JobsTest : AppTest() {

    private lateinit var server: JobsServer

    @Before
    fun startServer() {
        server = JobsServer.start()
        // Set before startApp so that the app sends its job requests to the local server.
        System.setProperty("rdc.host.jobs.example", server.baseUrl)
        server.addCity("Roma", "Roma (RM)")
        server.addCity("Romano di Lombardia")
        server.addKeyword("Magazziniere")
        // Twelve matching offers give a first page of ten and a second page of two.
        for (i in 1..12) server.addOffer(JobsServer.Offer("Magazziniere $i", "Logistica Srl", "Roma", "1.400 €"))
        // The only offer outside Roma; the Roma search ends at twelve rows, so this offer is never
        // among them.
        server.addOffer(JobsServer.Offer("Magazziniere Milano", "Logistica Srl", "Milano"))
    }

    @After
    fun stopServer() {
        closeActivities()
        server.stop()
    }

    /** Types [text] in [field], waits for the dropdown and picks the suggestion [pick]. */
    private fun MainActivity.choose(field: Int, text: String, pick: String) {
        val view = findViewById<AutoCompleteTextView>(field)
        view.requestFocus()
        view.setText(text)
        // Waits until the server's suggestions have filled the adapter before opening the
        // dropdown.
        waitUntil { view.adapter.count > 0 }
        // Robolectric reports the window GONE, so the field skips showing its dropdown: show it
        view.showDropDown()
        idle()
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // The suggestion is found by its text; first throws if no suggestion matches.
        val position = (0 until view.adapter.count).first { view.adapter.getItem(it).toString() == pick }
        // The click goes through the popup's list, as a user's would, so the field's own
        // item-click handling fills in the text.
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        idle()
        assertEquals(pick, view.text.toString())
    }

    private fun MainActivity.shownJobs() = shownTexts(findViewById<RecyclerView>(R.id.list_of_jobs))

    @Test
    fun searchesOffersByCityAndJobAndLoadsTheNextPage() {
        val main = startApp()
        main.findViewById<View>(R.id.jobs).performClick()
        idle()
        val city = main.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
        // Two characters are below the city lookup threshold, so this text sends no query, as the
        // queries check below confirms.
        city.setText("Ro")
        main.choose(R.id.autoCompleteTextView, "Rom", "Roma")
        main.choose(R.id.autoCompleteTextViewWork, "Magazz", "Magazziniere")
        // the city is looked up from 3 characters, the job from 4
        assertEquals(listOf("Rom", "Magazz"), server.queries)

        main.findViewById<View>(R.id.search).performClick()
        val list = main.findViewById<RecyclerView>(R.id.list_of_jobs)
        // The first page holds ten of the twelve Roma offers.
        waitUntil { list.adapter?.itemCount == 10 }
        assertEquals(listOf("Magazziniere 1", "Logistica Srl · Roma · 1.400 €"), main.shownJobs().take(2))
        // The search request is JSON, and the chosen city goes out as its region.
        assertTrue(server.searches.last().contains("\"region\":\"Roma\""))

        // Scrolling far past the end triggers loading of page two.
        list.scrollBy(0, 5000)
        waitUntil { list.adapter?.itemCount == 12 }
        assertTrue(server.searches.last().contains("\"page\":2"))

        // a job nobody offers: no results
        main.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewWork).setText("Cuoco")
        main.findViewById<View>(R.id.search).performClick()
        // An empty result clears the twelve earlier rows instead of keeping them.
        waitUntil { list.adapter?.itemCount == 0 }
        assertEquals(emptyList<String>(), main.shownJobs())
    }

    @Test
    fun aPageTheBackendFailsDropsTheLoadingRow() {
        val main = startApp()
        main.findViewById<View>(R.id.jobs).performClick()
        idle()
        main.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewWork).setText("Magazziniere")
        main.findViewById<View>(R.id.search).performClick()
        val list = main.findViewById<RecyclerView>(R.id.list_of_jobs)
        waitUntil { list.adapter?.itemCount == 10 }
        // Only requests made after this point fail, so the first page stays loaded.
        server.unavailable = true
        list.scrollBy(0, 5000)
        assertEquals(11, list.adapter?.itemCount)     // the loading row
        waitUntil { list.adapter?.itemCount == 10 }
        // Each offer shows a title and one details line, so the second-to-last text is the last
        // row's title: the tenth offer, with no loading row after it.
        assertEquals("Magazziniere 10", main.shownJobs().takeLast(2).first())
    }
}
