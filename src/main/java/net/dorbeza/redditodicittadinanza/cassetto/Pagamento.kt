/*
 * Holds one payment's text fields and exposes the record to the list adapter's diffing through a
 * per-instance identifier.
 */
package net.dorbeza.redditodicittadinanza.cassetto

import com.idanatz.oneadapter.external.interfaces.Diffable
import kotlin.random.Random

data class Pagamento(
    var anno: String = "",
    var tipo: String = "",
    var categoria: String = "",
    var sede: String = "",
    var certificato: String = "",
    var pensione: String = "",
    var prestazione: String = "",
    var url: String = ""
) : Diffable {
    /**
     * Drawn anew at each construction, including copy(), and declared outside the constructor, so
     * it is not part of data-class equality.
     */
    override val uniqueIdentifier = Random.nextLong()
    override fun areContentTheSame(other: Any) = other is Pagamento && uniqueIdentifier == other.uniqueIdentifier
}
