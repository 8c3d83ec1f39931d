/*
 * Models one application whose fields arrive as HTML fragments, with getters that strip the markup
 * through Jsoup. The status is the text of the span in descStatoDom. The check results come from a
 * table inside that span's data-bs-title attribute: parseDescDomanda extracts it and passes it to
 * estraiControlliDaHtml, which splits the rows into checks and an overall outcome. Equality,
 * hashing and list diffing all rest on a random id drawn for each instance, so a copy() with
 * identical fields is not equal to its source.
 */
package net.dorbeza.redditodicittadinanza.model

import com.google.errorprone.annotations.Keep
import com.idanatz.oneadapter.external.interfaces.Diffable
import kotlin.random.Random
import kotlinx.serialization.Serializable
import org.jsoup.Jsoup
import timber.log.Timber

@Keep
@Serializable
data class SFLDomanda(
    val protocollo: String?,
    val dataDom: String?,
    val dataInser: String?,
    val descStatoDom: String?,
    val cfiscale: String?,
    val richiedente: String?,
    val azioni: String?,
    val indRec: String?,
    val comRec: String?,
    val provRec: String?,
    val capRec: String?,
    val telRec: String?,
    val emailRec: String?,
    val tipoUtente: String?
) : Diffable {

    /**
     * Drawn at construction, so each instance, copy() included, gets its own value, which is the
     * only input to equals, hashCode and areContentTheSame.
     */
    override val uniqueIdentifier: Long = Random.nextLong()

    // The months of the application, set once they are fetched
    var mesi: List<SFLMensilitaResponse.SFLMese?>? = ArrayList()

    var stato: String? = ""
        get() {
            // The getter ignores the stored field and reparses descStatoDom on every read.
            val doc = Jsoup.parse(descStatoDom)
            // With several spans, their texts are joined with spaces.
            var stato: String? = doc.select("span").text()
            if (Timber.treeCount() > 0) Timber.d("stato: $stato")
            if (stato == null) {
                stato = doc.select("span").text()
                if (Timber.treeCount() > 0) Timber.d("stato: $stato")
            }
            return stato
        }

    var controlli: RisultatoControlli? = null
        get() {
            // Recomputed on every read, so each access parses the HTML again.
            return this.parseDescDomanda()
        }

    override fun areContentTheSame(other: Any): Boolean = other is SFLDomanda && uniqueIdentifier == other.uniqueIdentifier

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SFLDomanda
        return uniqueIdentifier == other.uniqueIdentifier
    }

    override fun hashCode(): Int {
        return uniqueIdentifier.hashCode()
    }

    @Keep
    @Serializable
    data class Controllo(val tipo: String?, val esito: String?)


    @Keep
    @Serializable
    data class RisultatoControlli(val esitoGenerale: String?, val controlli: List<Controllo?>?)

    // Rows with two cells are single checks (type, outcome); a row with one cell holds the overall outcome
    fun estraiControlliDaHtml(html: String): RisultatoControlli {
        val doc = Jsoup.parse(html)
        var esitoGenerale: String = ""
        val controlli = mutableListOf<Controllo>()

        val tabelle = doc.select("table")

        /**
         * Rows are gathered from every table, nested ones included. For example, a row with cells
         * "Reddito" and "OK" becomes Controllo("Reddito", "OK"). Rows with zero or three or more
         * cells are skipped.
         */
        val righe = tabelle.select("tr")
        righe.forEach { riga ->
            val celle = riga.select("td")
            if (celle.size == 2) {
                val tipo = celle[0].text()
                val esito = celle[1].text()
                controlli.add(Controllo(tipo, esito))
            } else if (celle.size == 1) {
                // If several one-cell rows exist, the last one wins; with none, the overall
                // outcome stays an empty string.
                esitoGenerale = celle[0].text()
            }
        }

        return RisultatoControlli(esitoGenerale, controlli)
    }


    fun parseDescDomanda(): RisultatoControlli {
        val doc = Jsoup.parse(descStatoDom)
        // Jsoup unescapes the attribute value, so the embedded HTML can be parsed again below.
        val descrizione = doc.select("span").attr("data-bs-title")
        stato = doc.select("span").text()
        if (Timber.treeCount() > 0) Timber.d("stato: $stato")
        if (stato == null) {
            stato = doc.select("span").text()
            if (Timber.treeCount() > 0) Timber.d("stato: $stato")
        }
        // Gives the outer HTML of all tables, or an empty string when there are none, which yields
        // an empty result.
        val htmlDesc = Jsoup.parse(descrizione).select("table").toString()
        return estraiControlliDaHtml(htmlDesc)
    }

    fun getId(): String? {
        // For example, the protocol text "X-12-345" yields "345"; text without a dash is returned
        // whole.
        val splitId = getProtocolloText()?.split("-")

        return splitId?.last()
    }


    /**
     * Each getter returns the fragment's visible text with its whitespace normalized.
     */
    fun getCapRecText(): String? = Jsoup.parse(this.capRec).text()
    fun getCfiscaleText(): String? = Jsoup.parse(this.cfiscale).text()
    fun getComRecText(): String? = Jsoup.parse(this.comRec).text()
    fun getDataDomText(): String? = Jsoup.parse(this.dataDom).text()
    fun getDataInserText(): String? = Jsoup.parse(this.dataInser).text()
    fun getDescStatoDomText(): String? = Jsoup.parse(this.descStatoDom).text()
    fun getEmailRecText(): String? = Jsoup.parse(this.emailRec).text()
    fun getIndRecText(): String? = Jsoup.parse(this.indRec).text()
    fun getProtocolloText(): String? {
        return try {

            // Only links with class sirio-link-prot count; any exception while parsing yields an
            // empty string.
            Jsoup.parse(this.protocollo).select("a.sirio-link-prot").text()
        }catch (ex: Exception){
            ""
        }
    }

    fun getProvRecText(): String? = Jsoup.parse(this.provRec).text()
    fun getRichiedenteText(): String? = Jsoup.parse(this.richiedente).text()
    fun getTelRecText(): String? = Jsoup.parse(this.telRec).text()
    fun getTipoUtenteText(): String? = Jsoup.parse(this.tipoUtente).text()

}
