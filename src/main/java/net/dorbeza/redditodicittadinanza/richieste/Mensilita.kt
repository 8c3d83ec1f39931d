/*
 * Holds one monthly entry as mutable string fields and status flags, which default to empty or
 * false and are filled in elsewhere. In OneAdapter lists each instance gets a random identifier,
 * and its content counts as unchanged when mese matches. Entries sort by their ultimaElaborazione
 * date. Helpers parse mese and urlImportoDettaglio to get the month word, the year and a detail
 * id. Whether an entry counts as an allowance depends on the PH.useWeb2 switch.
 */
package net.dorbeza.redditodicittadinanza.richieste

import android.net.Uri

import androidx.annotation.Keep

import com.idanatz.oneadapter.external.interfaces.Diffable

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.random.Random

import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.pratiche.model.EsitoIntegrazioneAU
import net.dorbeza.redditodicittadinanza.pratiche.model.ListaEsitiRicalcoloAU

@Keep
class Mensilita : Diffable, Comparable<Mensilita>, Serializable {
    var isBeniiKO: Boolean = false
    var isBeniiWarning: Boolean = false
    var isCittadinanzaiKO: Boolean = false
    var isCittadinanzaiWarning: Boolean = false
    var isControlliPreliminariKO: Boolean = false
    var isControlliPreliminariWarning: Boolean = false
    var isRequisitiKO: Boolean = false
    var isRequisitiWarning: Boolean = false
    var isEsitoKO: Boolean = false
    var isEsitoWarning: Boolean = false
    var order: Int = 0
    var mese: String = ""
    var controlliPreliminari: String = ""
    var controlliPreliminariLink: String = ""
    var cittadinanza: String = ""
    var cittadinanzaLink: String = ""
    var beni: String = ""
    var beniLink: String = ""
    var requisiti: String = ""
    var requisitiLink: String = ""
    var esito: String = ""
    var esitoLink: String = ""
    var ultimaElaborazione: String = ""
    var invioPoste: String = ""
    var rendicontazionePoste: String = ""
    var importo: String = ""
    var urlImportoDettaglio: String = ""
    var assegnoTemporaneo: String = ""
    var urlErroriAssegnoTemporane: String? = ""
    var dettaglioImportoAssegno: String = ""
    var isAssegnoWithErrors: Boolean = false
    var textBonus: String = ""
    var isBonus: Boolean = false
    var valoreMese: String = ""
    var progressivo: String = ""
    var protocollo: String = ""
    var isAssegnoIntegrazione: Boolean = false
    var listaEsitiRicalcoloAU: ListaEsitiRicalcoloAU? = null
    var esitoIntegrazioneAU: EsitoIntegrazioneAU? = null

    /**
     * A new value is drawn for every instance, so two objects built from the same data never share
     * an identifier.
     */
    override val uniqueIdentifier: Long = Random.nextLong()

    override fun areContentTheSame(other: Any): Boolean {
        return other is Mensilita && mese == other.mese
    }

    // First value of the "parameters" query argument of the detail URL
    fun getIdMensilita(): String {
        // A placeholder scheme and host let Uri parse the relative URL. For a value with
        // parameters=123,4 this yields 123, and a missing parameter gives an empty string.
        return if (urlImportoDettaglio.isNotEmpty()) Uri.parse("https://test.it/$urlImportoDettaglio").getQueryParameter("parameters")?.split(",")?.get(0)
                ?: ""
        else ""
    }

    /**
     * With useWeb2 on, both the error link and the allowance text must be non-empty; otherwise
     * only the isAssegnoIntegrazione flag counts.
     */
    val isAssegno get() = if (PH.useWeb2) (!urlErroriAssegnoTemporane.isNullOrEmpty() && assegnoTemporaneo.isNotEmpty()) else isAssegnoIntegrazione

    /**
     * Requires the opposite error-link state from the useWeb2 branch of isAssegno: no error link
     * but some allowance text.
     */
    val isAssgnoUnico get() = urlErroriAssegnoTemporane.isNullOrEmpty() && assegnoTemporaneo.isNotEmpty()

    fun getUltimaElaborazioneDate(): Date? {
        // A non-empty value that does not match dd/MM/yyyy makes parse throw ParseException.
        return if (ultimaElaborazione.isEmpty()) null else SimpleDateFormat("dd/MM/yyyy").parse(ultimaElaborazione)
    }

    override fun compareTo(other: Mensilita): Int {
        // Two dated entries compare by date. A dated receiver against an undated entry gives 1,
        // and an undated receiver always gives -1.
        return getUltimaElaborazioneDate()?.let { date -> other.getUltimaElaborazioneDate()?.let { date.compareTo(it) } ?: 1 }
                ?: -1
    }

    fun getAnno(): Int {
        return try {
            // Expects mese as month then year, so Marzo 2021 gives 2021. Years outside 2018 to
            // 2026 give 0, and a value with no space throws inside the try and also gives 0.
            when (mese.split(" ")[1]) {
                "2018" -> 2018
                "2019" -> 2019
                "2020" -> 2020
                "2021" -> 2021
                "2022" -> 2022
                "2023" -> 2023
                "2024" -> 2024
                "2025" -> 2025
                "2026" -> 2026
                else -> 0
            }
        } catch (ignore: Exception) {
            0
        }

    }

    /**
     * Removes two fixed hint texts and leaves the spaces around them in place.
     */
    fun getAssegnoTemporaneoEsito(): String = assegnoTemporaneo
            .replace("(cliccare per dettagli su eventuali minori non a carico o con altra ANF)", "")
            .replace("(Cliccare per dettagli)", "")


    val singoloMese: String get() {
        // Takes the first space-separated word, so Marzo 2021 gives Marzo, and an empty mese
        // yields an empty string.
        return mese.split(" ")[0]
    }

    override fun toString(): String {
        return "Mensilita(" +
                "idMensilità=" + getIdMensilita() +
                ", progressivo=" + progressivo +
                " mese='" + mese + '\''.toString() +
                ", anno='" + getAnno() + '\''.toString() +
                ", controlliPreliminari='" + controlliPreliminari + '\''.toString() +
                ", cittadinanza='" + cittadinanza + '\''.toString() +
                ", beni='" + beni + '\''.toString() +
                ", requisiti='" + requisiti + '\''.toString() +
                ", esito='" + esito + '\''.toString() +
                ", ultimaElaborazione='" + ultimaElaborazione + '\''.toString() +
                ", invioPoste='" + invioPoste + '\''.toString() +
                ", rendicontazionePoste='" + rendicontazionePoste + '\''.toString() +
                ", importo='" + importo + '\''.toString() + ')'.toString()
    }


}
