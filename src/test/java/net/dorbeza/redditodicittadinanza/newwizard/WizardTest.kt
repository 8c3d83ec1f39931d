/*
 * Runs the ADI simulator page by page against steps written to Firestore and a local RSS server
 * whose feeds appear on some of the pages. @Before builds fifteen steps, each referring to a
 * tipoPagina document with a numeric code and a readable name, and stores them as the steps list
 * of one simulatoreAdi document. openWizard waits until PH holds all the steps, then opens the
 * simulator through the ADI home and launches it from the captured intent. The page getter reads
 * the fragment at the ViewPager's current position, so every helper acts on the page that is
 * showing. answer presses the shared answer button and lets two seconds of main-looper time pass
 * before the title is read.
 */
package net.dorbeza.redditodicittadinanza.newwizard

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import portals.RssServer

/** The ADI simulator, opened from the ADI home's button, answered page by page. */
class WizardTest : AppTest() {

    private lateinit var rss: RssServer
    /**
     * Set by openWizard, which every test must call first.
     */
    private lateinit var wizard: WizardActivity

    // The simulator's pages as the Firestore document simulatoreAdi holds them: code, title, tag
    private val pages = listOf(
        1 to "Cittadinanza", 2 to "ISEE", 3 to "Patrimonio immobiliare", 4 to "Autoveicoli",
        5 to "Stato lavorativo", 6 to "Nucleo familiare", 7 to "Maggiorenni", 8 to "Minorenni",
        9 to "Disabili e carichi di cura", 10 to "Abitazione", 11 to "Reddito familiare",
        12 to "Patrimonio mobiliare", 13 to "Supporto Formazione e Lavoro", 14 to "Il tuo ADI",
        15 to "Ci dispiace",
    )

    @Before
    fun seed() {
        rss = RssServer.start()
        // Points the app's feed host at the local RSS server before any page asks for news.
        System.setProperty("rdc.host.bonusepagamenti.it", rss.baseUrl)
        // Two feeds: the adi-2 tag feed appears on the ISEE page and the assegno-di-inclusione
        // feed on the result page, as the tests wait for.
        rss.addItem("/tag/adi-2/feed/", RssServer.Item("ISEE 2024: le soglie", "https://bonusepagamenti.it/isee-2024/"))
        rss.addItem("/assegno-di-inclusione/feed/", RssServer.Item("ADI: quando arriva", "https://bonusepagamenti.it/adi-pagamento/"))
        val db = FirebaseFirestore.getInstance()
        // Each step refers to its own type document, t1 to t15, which carries the numeric code and
        // the readable name.
        val steps = pages.map { (code, title) ->
            val type = db.collection("tipoPagina").document("t$code")
            type.set(mapOf("codice" to code, "codiceLeggibile" to title))
            // The description is HTML; the page shows it as plain text, for example Testo di
            // Nucleo familiare.
            mapOf("title" to title, "description" to "<p>Testo di $title</p>", "type" to type, "tag" to "adi-$code")
        }
        // All fifteen steps are stored in order as a single list field.
        db.collection("simulatoreAdi").document("OSe4zyoTQx3xDeB9PAWS").set(mapOf("steps" to steps))
    }

    @After
    fun stopServer() {
        closeActivities()
        rss.stop()
    }

    private fun openWizard() {
        val main = startApp()
        // Waits until all fifteen steps have loaded into PH before the simulator is opened.
        waitUntil { PH.simulatorPages.size == pages.size }
        main.findViewById<BottomNavigationView>(R.id.navmenu).findViewById<View>(R.id.ADIFragment).performClick()
        idle()
        main.findViewById<View>(R.id.adiButton).performClick()
        // The ADI button only requests the activity, so it is launched here from the intent it
        // recorded.
        val intent: Intent = shadowOf(main).nextStartedActivity
        wizard = launch(WizardActivity::class.java, intent).setup().get()
        settle()
    }

    /**
     * Runs main-looper tasks scheduled within the next two seconds, so posted page changes finish
     * before the page is read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * requireView throws if the fragment at the current position has no view yet.
     */
    private val page: View
        get() = (wizard.binding.wizardViewPager.adapter as ViewPagerAdapter)
            .getList()[wizard.binding.wizardViewPager.currentItem].requireView()

    private fun title() = page.findViewById<TextView>(R.id.wizard_title).text.toString()

    private fun type(id: Int, text: String) = page.findViewById<EditText>(id).setText(text)

    /** Presses the page's answer button (Si / Continua) and returns the title of the page shown. */
    private fun answer(): String {
        wizard.binding.correctAnswer.performClick()
        settle()
        return title()
    }

    @Test
    fun answersEveryPageToTheMonthlyAmount() {
        openWizard()
        assertEquals("Cittadinanza", title())
        assertEquals("Si", wizard.binding.correctAnswer.text)
        assertEquals("ISEE", answer())
        // Once loaded, the ISEE page shows the item from the adi-2 feed.
        waitUntil { "ISEE 2024: le soglie" in shownTexts(page) }
        assertEquals("Patrimonio immobiliare", answer())
        assertEquals("Autoveicoli", answer())
        assertEquals("Stato lavorativo", answer())
        assertEquals("Nucleo familiare", answer())
        assertEquals("Testo di Nucleo familiare", page.findViewById<TextView>(R.id.wizard_descr).text.toString())
        type(R.id.numComponenti, "3")
        type(R.id.etaBeneficiario, "40")
        assertEquals("Maggiorenni", answer())
        type(R.id.numAdults, "1")
        assertEquals("Minorenni", answer())
        type(R.id.numTeens, "1")
        assertEquals("Disabili e carichi di cura", answer())
        // 1 + 1 adult + 1 minor + 1 with care duties is not the 3 declared: refused, the page stays
        type(R.id.numCaricoDiCura, "1")
        assertEquals("Disabili e carichi di cura", answer())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ci dispiace, ma il totale dei beneficiari"))
        type(R.id.numCaricoDiCura, "0")
        assertEquals("Abitazione", answer())
        // Choosing rent makes the monthly amount include it, capped at 280 as the result shows.
        page.findViewById<View>(R.id.radioRent).performClick()
        type(R.id.affittoMutuoValue, "500")
        assertEquals("Reddito familiare", answer())
        // the limit for 1 adult and 1 minor: 6.000 × 1,15
        assertEquals("Il tuo reddito familiare considerato è di 6900 euro", page.findViewById<TextView>(R.id.wizard_descr).text.toString())
        // A second press keeps the Reddito familiare title; only after it is the income typed into
        // iseeEditText.
        assertEquals("Reddito familiare", answer())
        type(R.id.iseeEditText, "1200")
        assertEquals("Patrimonio mobiliare", answer())
        // 10.000 is the asset limit for this household of one adult and one minor with no disabled
        // member.
        assertEquals("Il tuo patrimonio mobiliare considerato è di 10000 euro", page.findViewById<TextView>(R.id.wizard_descr).text.toString())
        assertEquals("Il tuo ADI", answer())
        // (6.900 − 1.200) / 12 = 475, plus the rent up to 280
        assertEquals("755 €", page.findViewById<TextView>(R.id.result).text.toString())
        // On the result page the refusing button is hidden.
        assertEquals(View.GONE, wizard.binding.badAnswer.visibility)
        waitUntil { "ADI: quando arriva" in shownTexts(page) }
    }

    @Test
    fun aRentWithADecimalCommaAndAClearedIncomeAreReadAsTyped() {
        openWizard()
        // Five answers go from Cittadinanza through Stato lavorativo and land on Nucleo familiare.
        repeat(5) { answer() }
        type(R.id.numComponenti, "3")
        type(R.id.etaBeneficiario, "40")
        answer()
        type(R.id.numAdults, "1")
        answer()
        type(R.id.numTeens, "1")
        answer()
        type(R.id.numCaricoDiCura, "0")
        answer()
        page.findViewById<View>(R.id.radioRent).performClick()
        // The comma decimal must be read as 500, giving the same capped rent of 280 as the first
        // test.
        type(R.id.affittoMutuoValue, "500,00")
        answer()
        // The two presses on Reddito familiare, as in the first test.
        answer()
        // the page says: no income, leave the field empty
        type(R.id.iseeEditText, "1200")
        // Clearing the field after typing must count as no income, not as the 1200 typed before.
        type(R.id.iseeEditText, "")
        answer()
        assertEquals("Il tuo ADI", answer())
        // 6.900 / 12 = 575, plus the rent up to 280
        assertEquals("855 €", page.findViewById<TextView>(R.id.result).text.toString())
    }

    @Test
    fun backAsksBeforeLeavingAndNoStays() {
        openWizard()
        // Back opens a confirmation dialog instead of finishing.
        wizard.onBackPressed()
        settle()
        assertFalse(wizard.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        // The negative button keeps the simulator open.
        assertFalse(wizard.isFinishing)
        wizard.onBackPressed()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // The positive button closes it.
        assertTrue(wizard.isFinishing)
    }

    @Test
    fun loneAdultUnder60EndsOnTheSflPage() {
        openWizard()
        repeat(5) { answer() }
        // A lone 35-year-old, with no one else in the household.
        type(R.id.numComponenti, "1")
        type(R.id.etaBeneficiario, "35")
        answer()
        // The jump skips the remaining questions and goes straight to the page carrying the
        // Supporto Formazione e Lavoro text.
        assertEquals(14, wizard.binding.wizardViewPager.currentItem)
        assertEquals("Testo di Supporto Formazione e Lavoro", page.findViewById<TextView>(R.id.wizard_descr).text.toString())
        // On this page the answer button closes the simulator at once, with no settle needed.
        wizard.binding.correctAnswer.performClick()
        assertTrue(wizard.isFinishing)
    }
}
