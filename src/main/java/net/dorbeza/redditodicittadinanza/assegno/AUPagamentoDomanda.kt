/*
 * Holds one payment of an application, decoded by kotlinx.serialization from JSON whose keys match
 * the property names, and shown as a Diffable item in a OneAdapter list. Each instance gets a
 * random identifier when the input carries none, and the diffing relies on it.
 */
package net.dorbeza.redditodicittadinanza.assegno

import com.google.errorprone.annotations.Keep
import com.idanatz.oneadapter.external.interfaces.Diffable
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.random.Random

@Serializable
@Keep
data class AUPagamentoDomanda(
    @SerialName("IdPagamento")
    val IdPagamento: Int,
    @SerialName("Mensilita")
    val Mensilita: String,
    @SerialName("Importo")
    val Importo: Double,
    @SerialName("FkModalitaPagamento")
    val FkModalitaPagamento: Int,
    @SerialName("IBAN")
    val IBAN: String,
    @SerialName("FkIdDomanda")
    val FkIdDomanda: Int,
    @SerialName("CodiceFiscaleBeneficiario")
    val CodiceFiscaleBeneficiario: String,
    @SerialName("DataInizioPrestazione")
    val DataInizioPrestazione: String,
    @SerialName("DataFinePrestazione")
    val DataFinePrestazione: String?,
    @SerialName("ImportoConguaglio")
    val ImportoConguaglio: Double,
    @SerialName("IsConguaglio")
    val IsConguaglio: Boolean
): Diffable {
    @SerialName("uniqueIdentifier")
    override val uniqueIdentifier: Long = Random.nextLong()

    /**
     * Only the random identifier is compared, so two separately built copies with equal fields
     * count as different, while the data-class equals, which ignores uniqueIdentifier, calls them
     * equal.
     */
    override fun areContentTheSame(other: Any): Boolean {
        return other is AUPagamentoDomanda && this.uniqueIdentifier == other.uniqueIdentifier
    }

    // Mensilita holds a "/Date(<millis>)/" value; returns the month name
    val mese: String
       get() {
           // "/Date(1600000000000)/" becomes 1600000000000 milliseconds; any other text left
           // between the markers makes toLong throw.
           val rtData = Mensilita.removePrefix("/Date(").removeSuffix(")/").toLong()
           val date = Date(rtData)
           // Default locale and time zone pick the month name, so a timestamp near a month
           // boundary can name different months on different devices.
           return SimpleDateFormat("MMMM").format(date)
       }

    /**
     * Going through mese means this throws whenever Mensilita does not parse.
     */
    override fun toString(): String {
        return "PagamentoDomanda(IdPagamento=$IdPagamento, Importo=$Importo, mensilita='$mese')"
    }

}
