/*
 * Holds one payment detail as plain strings, made Diffable for OneAdapter through a random Long
 * identifier.
 */
package net.dorbeza.redditodicittadinanza.cassetto

import com.idanatz.oneadapter.external.interfaces.Diffable
import kotlin.random.Random

data class DettaglioPagamento(
        var agenzia: String = "",
        var importo: String = "",
        var prestazione: String = "",
        var data: String = "",
        var ufficio: String = "",
        var note: String = ""
): Diffable {

    /**
     * Declared in the body, not the constructor, so copy() draws a new value and equals() ignores
     * it.
     */
    override val uniqueIdentifier: Long = Random.nextLong()

    override fun areContentTheSame(other: Any): Boolean {
        if (other !is DettaglioPagamento) return false
        return uniqueIdentifier == other.uniqueIdentifier
    }
}
