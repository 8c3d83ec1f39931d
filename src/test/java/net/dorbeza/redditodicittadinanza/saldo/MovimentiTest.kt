/*
 * Exercises the movements list: paging, search, refresh, reopening, a failing request and the
 * filter sheet. Each test starts from saldoLoggedIn, so the base class's ACCREDITO RDC movement is
 * always present besides the ones seeded here, and every item count includes it.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Date
import net.dorbeza.redditodicittadinanza.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class MovimentiTest : RdcPortalTest() {

    @Test
    fun listsMovementsPageByPageAndSearchesThem() {
        // 44 seeded movements plus the base top-up make 45; the first page holds 40, so page 2
        // carries the other 5.
        for (day in 1..44) rdc.addMovimento("alias1", "%02d/04/2023".format(day % 28 + 1), "PAGAMENTO NEGOZIO $day", -100)
        val activity = saldoLoggedIn()
        click(activity, R.id.myMovimentiButton)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        waitUntil { list.adapter?.itemCount == 40 }
        // Scrolled to the end, the list asks for the next page
        list.smoothScrollToPosition(39)
        // Each check also advances the main looper by 100 ms so the smooth scroll can reach the
        // end and trigger the next load.
        waitUntil { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); list.adapter?.itemCount == 45 }
        assertTrue(rdc.requests.any { it.startsWith("GET /api/v1/movimenti/alias1?") && it.endsWith("page=2") })
        // At the end again, the partial page 2 counts as shown: page 3 is asked, and no row repeats
        list.smoothScrollToPosition(44)
        waitUntil { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); rdc.requests.any { it.endsWith("page=3") } }
        idle()
        // Still 45: page 3 adds nothing and page 2's rows are not added twice.
        assertEquals(45, list.adapter?.itemCount)
        activity.findViewById<SearchView>(R.id.searchView).setQuery("accredito", false)
        // Only the base ACCREDITO RDC movement matches, though the query is lower case.
        waitUntil { list.adapter?.itemCount == 1 }
        // Updating reloads the first page, which replaces the searched rows
        click(activity, R.id.updateButton)
        waitUntil { list.adapter?.itemCount == 40 }
    }

    @Test
    fun reopenedMovementsShowEachRowOnceAndARefusedRequestEndsOnItsError() {
        val activity = saldoLoggedIn()
        click(activity, R.id.myMovimentiButton)
        waitUntil { activity.findViewById<RecyclerView>(R.id.list).adapter?.itemCount == 1 }
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        click(activity, R.id.myMovimentiButton)
        // Checked right after reopening: the list keeps its single row instead of gaining a second
        // copy of it.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.list).adapter?.itemCount)
        // A card the portal doesn't know: it answers 404
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<MovimentiFragment>().single()
        // Called straight on the fragment's view model with an alias the server lacks, to reach
        // the error path.
        fragment.mViewModel.checkMovimenti("alias-sconosciuto")
        waitUntil { "Errore Generico, riprova più tardi" in shownTexts(activity.window.decorView) }
        // The refresh spinner must stop after the error too.
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing)
    }

    @Test
    fun filtersMovementsByDirectionAndDates() {
        // Today's date is needed because the date picker below opens on today and is confirmed
        // unchanged.
        val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
        rdc.addMovimento("alias1", today, "PAGAMENTO SUPERMERCATO", -2_000)
        rdc.addMovimento("alias1", "15/03/2023", "PRELIEVO", -5_000)
        val activity = saldoLoggedIn()
        click(activity, R.id.myMovimentiButton)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Three rows: the two seeded payments and the base top-up.
        waitUntil { list.adapter?.itemCount == 3 }
        click(activity, R.id.filters)
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<MovimentiFilterFragment>().single().requireView()
        sheet.findViewById<View>(R.id.rButtonOut).performClick()
        idle()
        // Outgoing only: the two negative amounts stay.
        assertEquals(2, list.adapter?.itemCount)
        // A date range: the picker opens on today, confirmed as it is
        sheet.findViewById<View>(R.id.rButtonDateRange).performClick()
        idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
        sheet.findViewById<View>(R.id.apply).performClick()
        idle()
        // Only today's payment is left.
        assertEquals(1, list.adapter?.itemCount)
    }
}
