/*
 * Turns on the second statement flow and seeds movements across three years. It confirms the
 * statement dialog, lets the ad countdown run, then reads the PDF the app opens with a view
 * intent. The first page must hold one year's movements, the pharmacy payment and the base class's
 * ACCREDITO RDC, and leave out the PRELIEVO from the year before.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import java.io.File
import net.dorbeza.redditodicittadinanza.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import androidx.appcompat.app.AlertDialog

class EstrattoContoTest : RdcPortalTest() {

    @Test
    fun downloadsTheYearlyStatementAsPdf() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enable_estratto_conto_2" to true))
        rdc.addMovimento("alias1", "10/03/2023", "PAGAMENTO FARMACIA", -1_250)
        rdc.addMovimento("alias1", "20/12/2022", "PRELIEVO", -5_000)
        // Newer movements fill page 1, so the year's movements are on the last, partial page 2
        repeat(40) { rdc.addMovimento("alias1", "%02d/01/2024".format(it % 28 + 1), "PAGAMENTO 2024", -100) }
        val activity = saldoLoggedIn()
        click(activity, R.id.estrattoConto)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The ad dialog counts down, then the statement is made
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val view = shadowOf(activity).nextStartedActivity
        assertEquals("application/pdf", view.type)
        assertEquals("org.example.redditodicittadinanza.provider", view.data!!.authority)
        // The app writes the statement under cacheDir with this name; the extractor reads its
        // first page as plain text.
        val pdf = File(activity.cacheDir, "estrattoconto_rdc.pdf")
        val text = PdfTextExtractor(PdfReader(pdf.path)).getTextFromPage(1)
        assertTrue(text.contains("PAGAMENTO FARMACIA") && text.contains("ACCREDITO RDC"))
        assertTrue(!text.contains("PRELIEVO"))
    }
}
