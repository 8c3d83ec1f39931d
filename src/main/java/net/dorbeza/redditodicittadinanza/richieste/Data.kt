/*
 * Holds one request record that Gson fills from JSON by the SerializedName keys, plus body
 * properties set later that the data-class equals, copy and componentN functions ignore. The
 * object is a Diffable list item: its id is random per instance, while content equality compares
 * only the last part taken from protocollo. Reading descStatoDomReadable has a side effect: when
 * the status is HTML, it parses the tooltip table into infoDettaglioRichiesta before returning a
 * short status text.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.idanatz.oneadapter.external.interfaces.Diffable
import net.dorbeza.redditodicittadinanza.pratiche.model.Mese
import org.jsoup.Jsoup
import kotlin.random.Random

@Keep
data class Data(
        @SerializedName("cfiscale")
        var cfiscale: String = "",
        @SerializedName("richiedente")
        var richiedente: String = "",
        @SerializedName("provRec")
        var provRec: String = "",
        @SerializedName("comRec")
        var comRec: String = "",
        @SerializedName("dataInser")
        var dataInser: String = "",
        @SerializedName("indRec")
        var indRec: String = "",
        @SerializedName("emailRec")
        var emailRec: String = "",
        @SerializedName("telRec")
        var telRec: String = "",
        @SerializedName("dataDom")
        var dataDom: String = "",
        @SerializedName("descStatoDom")
        var descStatoDom: String = "",
        @SerializedName("azioni")
        var azioni: String = "",
        @SerializedName("protocollo")
        var protocollo: String = "",
        @SerializedName("capRec")
        var capRec: String = "",
        var listOfMonths: List<Mese> = ArrayList()
) : Diffable {

    /**
     * Drawn once per instance, so two objects built for the same request get different ids.
     */
    override val uniqueIdentifier: Long = Random.nextLong()
    /**
     * Only idProtocollo is compared, so a changed status or other field is not seen as a content
     * change.
     */
    override fun areContentTheSame(other: Any): Boolean =
            other is Data && idProtocollo == other.idProtocollo
    /**
     * Filled only as a side effect of reading descStatoDomReadable on an HTML status, and null
     * until then.
     */
    var infoDettaglioRichiesta: InfoDettaglioRichiesta? = null
    var lastUpdateMillis: Long = 0
    var listaMensilita: List<Mensilita> = ArrayList()

    // When the status holds HTML, the detail table in the icon's title is parsed into infoDettaglioRichiesta
    val descStatoDomReadable: String get() {
        return if (descStatoDom.contains("div", ignoreCase = true)) {
            try {
                val parse = Jsoup.parse(descStatoDom)
                // The detail table sits in the title attribute of the i element, so that attribute
                // text is parsed again as a second HTML document.
                val select = parse.select("i")
                val title = Jsoup.parse(select.attr("title"))
                val tds = title.select("table").select("tr")
                val richiesta = InfoDettaglioRichiesta()
                // Rows are matched by position: missing rows leave their fields unset, and rows
                // past index 5 are skipped.
                tds.forEachIndexed { index, element ->
                    when (index) {
                        0 -> {
                            richiesta.apply { operazione = element.select("td").text() }
                        }
                        1 -> {
                            richiesta.apply { stato = element.select("td").text() }
                        }
                        2 -> {
                            // For this row and the note row, only the text of div elements inside
                            // the cells is kept.
                            richiesta.apply { motivazione = element.select("td").select("div").text() }
                        }
                        3 -> {
                            richiesta.apply { note = element.select("td").select("div").text() }
                        }
                        4 -> {
                            richiesta.apply { dataDecorrenza = element.select("td").text() }
                        }
                        5 -> {
                            richiesta.apply { statoCarta = element.select("td").text() }
                        }
                    }
                }
                // Assigned only after every row is read, so an exception keeps the previous value.
                infoDettaglioRichiesta = richiesta

            } catch (ignored: Exception) {
            }

            // This runs outside the try and takes characters 6 to 19 of the raw HTML whether
            // parsing worked or not. A status shorter than 20 characters throws from the getter.
            descStatoDom.substring(6, 20).replace("&nbsp", "", ignoreCase = true).replace(";", "", ignoreCase = true)
        } else {
            // "&nbsp" and ";" are removed separately, so every other semicolon is dropped too.
            descStatoDom.replace("&nbsp", "", ignoreCase = true).replace(";", "", ignoreCase = true)
        }
    }


    val idProtocollo: String get() {
        // Takes the fourth dash-separated part, so "A-B-C-D" gives "D". Fewer than four parts
        // throws IndexOutOfBoundsException.
        return protocollo.split("-")[3]
    }

    /**
     * Mixes the fourteen constructor fields with the usual factor 31, the same fields the
     * generated equals compares. Body properties and uniqueIdentifier are left out.
     */
    override fun hashCode(): Int {
        var result = cfiscale.hashCode()
        result = 31 * result + richiedente.hashCode()
        result = 31 * result + provRec.hashCode()
        result = 31 * result + comRec.hashCode()
        result = 31 * result + dataInser.hashCode()
        result = 31 * result + indRec.hashCode()
        result = 31 * result + emailRec.hashCode()
        result = 31 * result + telRec.hashCode()
        result = 31 * result + dataDom.hashCode()
        result = 31 * result + descStatoDom.hashCode()
        result = 31 * result + azioni.hashCode()
        result = 31 * result + protocollo.hashCode()
        result = 31 * result + capRec.hashCode()
        result = 31 * result + listOfMonths.hashCode()
        return result
    }

    /**
     * Prints listaMensilita, not listOfMonths, and omits the other body properties.
     */
    override fun toString(): String {
        return "Data(cfiscale='$cfiscale', richiedente='$richiedente', provRec='$provRec', comRec='$comRec', " +
                "dataInser='$dataInser', indRec='$indRec', emailRec='$emailRec', telRec='$telRec', " +
                "dataDom='$dataDom', descStatoDom='$descStatoDom', azioni='$azioni', protocollo='$protocollo', " +
                "capRec='$capRec', listaMensilita=$listaMensilita)"
    }


}
