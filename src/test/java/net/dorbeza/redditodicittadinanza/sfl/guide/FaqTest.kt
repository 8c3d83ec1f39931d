/*
 * Drives the FAQ screen through MainActivity. Each test picks a home section in the bottom
 * navigation and taps its FAQ button, then reads the question titles shown by faqRecycler. The
 * first test narrows the list with search queries, checking the visible titles after each query.
 * It then opens the third row and checks the detail dialog. The second test checks which question
 * set each home shows. openFaqFrom must run before questions or search, since both look up views
 * on the FAQ screen.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The ADI and SFL FAQ from faq.json: listed, searched, opened. */
class FaqTest : AppTest() {

    /**
     * Expected ADI titles in display order. questions() is compared with ==, so order and count
     * must both match. The empty-query search and the Assegno Unico home reuse this list.
     */
    private val adi = listOf(
        "Che cos'è l'Assegno di Inclusione?", "Quali sono i requisiti economici?",
        "Come si presenta la domanda?", "Quando viene pagato l'assegno?",
    )

    private fun MainActivity.openFaqFrom(section: Int) {
        // section must be a menu item id inside navmenu. The section is clicked first because
        // R.id.faq is looked up afterwards, in the screen that click leads to.
        findViewById<BottomNavigationView>(R.id.navmenu).findViewById<View>(section).performClick()
        idle()
        findViewById<View>(R.id.faq).performClick()
        idle()
    }

    private fun MainActivity.questions(): List<String> = shownTexts(findViewById<RecyclerView>(R.id.faqRecycler))

    /** Types [text] in the search field and waits for the list it gives. */
    private fun MainActivity.search(text: String, expected: List<String>) {
        findViewById<EditText>(R.id.searchInput).setText(text)
        // The filtered list must equal expected exactly, so an extra or reordered row keeps the
        // wait from succeeding.
        waitUntil { questions() == expected }
    }

    @Test
    fun searchesTheAdiFaqAndOpensAnAnswer() {
        val main = startApp()
        main.openFaqFrom(R.id.ADIFragment)
        waitUntil { main.questions() == adi }
        main.search("domanda", listOf("Come si presenta la domanda?"))            // title
        main.search("rqst", listOf("Quali sono i requisiti economici?"))          // fuzzy title
        main.search("carta di inclusione", listOf("Quando viene pagato l'assegno?")) // description
        main.search("adi-1", listOf("Che cos'è l'Assegno di Inclusione?"))        // id
        main.search("bonus gas", emptyList())
        // A query with no match must also show emptyView, and clearing the query must hide it
        // again.
        waitUntil { main.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        main.search("", adi)
        waitUntil { main.findViewById<View>(R.id.emptyView).visibility == View.GONE }

        // Once the query is cleared, position 2 is the third ADI title, "Come si presenta la
        // domanda?", which the toolbar assertion expects. The !! fails if that row has no laid-out
        // holder.
        main.findViewById<RecyclerView>(R.id.faqRecycler).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        // The dialog is searched among the child fragments of the nav host's current fragment.
        // single() fails if there is no FaqDetailsDialogFragment or more than one.
        val details = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<FaqDetailsDialogFragment>().single()
        assertEquals("Come si presenta la domanda?", details.binding.toolbarTitle.text.toString())
    }

    @Test
    fun eachHomeOpensItsOwnFaq() {
        val main = startApp()
        main.openFaqFrom(R.id.SFLFragment)
        waitUntil {
            main.questions() == listOf(
                "Che cos'è il Supporto per la Formazione e il Lavoro?", "Chi può richiedere il SFL?",
                "Per quanto tempo spetta il SFL?",
            )
        }
        // Assegno Unico's FAQ button shows the ADI FAQ
        main.openFaqFrom(R.id.assegnoUnicoFragment)
        waitUntil { main.questions() == adi }
    }
}
