/*
 * Holds one account movement as strings plus an integer amount. Its methods build a three-line
 * text for a PDF or parse the value date.
 */
package unnamed

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Date

@Keep
data class ListaMovimenti(
        val dataContabile: String,
        val dataValuta: String,
        val descrizione: String,
        val importo: Int,
        val importoS: String,
        val dDataContabile: String
) {
    fun getOutputforPdf(): String {
        return "$dataValuta\n$descrizione\n$importoS"
    }
    fun getDataValutaDate(): Date {
        // The pattern is day/month/year; parse throws ParseException when dataValuta does not
        // start with text in that form.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        return sdf.parse(dataValuta)
    }
}
