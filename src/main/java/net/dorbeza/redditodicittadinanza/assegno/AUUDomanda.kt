/*
 * Holds one submitted application, with its children and payments, for a list adapter that diffs
 * items through Diffable.
 */
package net.dorbeza.redditodicittadinanza.assegno

import com.google.errorprone.annotations.Keep
import com.idanatz.oneadapter.external.interfaces.Diffable
import kotlinx.serialization.Serializable
import kotlin.random.Random

@Keep
@Serializable
data class AUUDomanda(
    val numeroDomanda: String?,
    val presentataDa: String?,
    val dataPresentazione: String?
) : Diffable {
    /**
     * A new random value on each constructor call, so copy() gets a new one; like the vars below,
     * it is left out of equals and hashCode.
     */
    override val uniqueIdentifier: Long = Random.nextLong()
    var figli: List<AUUDomandaFiglio>? = null
    var numeroProtocollo: String? = null
    var modalitàDiPagamento: String? = null
    var iban: String? = null
    var pagamenti: List<AUPagamentoDomanda>? = null

    override fun areContentTheSame(other: Any): Boolean {
        // True only when the random ids match, never by comparing field values.
        return other is AUUDomanda && uniqueIdentifier == other.uniqueIdentifier
    }

    override fun toString(): String {
        return "Domanda(numeroDomanda=$numeroDomanda, presentataDa=$presentataDa, dataPresentazione=$dataPresentazione, numeroProtocollo=$numeroProtocollo, figli=$figli)"
    }

}
