/*
 * Describes one child's application record as a serializable list item whose identity for list
 * diffing is a random number drawn when the instance is built.
 */
package net.dorbeza.redditodicittadinanza.assegno

import com.google.errorprone.annotations.Keep
import com.idanatz.oneadapter.external.interfaces.Diffable
import kotlinx.serialization.Serializable
import kotlin.random.Random

@Keep
@Serializable
data class AUUDomandaFiglio(
    val codiceFiscaleFiglio: String?,
    val codiceFiscaleAltroGenitore: String?,
    val statoDomanda: String?,
    val evidenze: String?
) : Diffable {
    /**
     * Drawn anew for each instance, so copies or records with equal fields still diff as distinct
     * items.
     */
    override val uniqueIdentifier: Long = Random.nextLong()
    /**
     * Declared in the body, so html and txt are outside equals, hashCode and copy.
     */
    var html: String? = null
    var txt: String? = null

    override fun areContentTheSame(other: Any): Boolean {
        return other is AUUDomandaFiglio && uniqueIdentifier == other.uniqueIdentifier
    }

    override fun toString(): String {
        return "AUUDomandaFiglio(codiceFiscaleFiglio=$codiceFiscaleFiglio, codiceFiscaleAltroGenitore=$codiceFiscaleAltroGenitore, statoDomanda=$statoDomanda, evidenze=$evidenze, html=$html)"
    }
}
