/*
 * Opens the Informazioni drawer entry and checks that the nav host shows the title first and,
 * second, the page text from a bundled asset; the assert message is that text itself.
 */
package net.dorbeza.redditodicittadinanza.richieste

import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RtfTest : AppTest() {

    @Test
    fun informationPageShowsItsAssetText() {
        val activity = startApp()
        openDrawerEntry(activity, "Informazioni")

        val texts = shownTexts(activity.findViewById(R.id.nav_host_fragment))
        assertEquals("Informazioni", texts.first())
        assertTrue(texts[1], texts[1].contains("Assegno Unico.\n\nNon è un'app ufficiale dell'INPS"))
    }
}
