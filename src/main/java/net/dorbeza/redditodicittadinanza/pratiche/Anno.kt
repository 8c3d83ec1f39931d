/*
 * Wraps an optional year string as a list item whose identifier is the string's hash widened to
 * Long, or 0 when the string is null.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import androidx.annotation.Keep
import com.idanatz.oneadapter.external.interfaces.Diffable
import net.dorbeza.redditodicittadinanza.richieste.Mensilita

@Keep
class Anno(var anno: String? = "") : Diffable, Comparable<Mensilita> {
    override val uniqueIdentifier: Long get() = anno?.hashCode()?.toLong() ?: 0L

    override fun compareTo(other: Mensilita): Int {
        return 0
    }

    override fun areContentTheSame(other: Any): Boolean {
        return false;
    }
}
