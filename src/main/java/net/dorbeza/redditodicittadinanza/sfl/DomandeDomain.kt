/*
 * Holds one serializable record: an optional list of Domanda plus optional CV, PAD, PDS and User
 * values, with hand-written hashing and text output.
 */
package net.dorbeza.redditodicittadinanza.sfl

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Deprecated("Use DomandaSFL")
@Serializable
@Keep
data class DomandeDomain(
        val domanda: List<Domanda>?,
        val cv: CV?,
        val pad: PAD?,
        val pds: PDS?,
        val user: User?) {
    override fun equals(other: Any?): Boolean = false

    /**
     * Folds each field's hash in declaration order, multiplying the running value by 31 before
     * adding the next, and counts a null field as 0, so all fields null gives 0.
     */
    override fun hashCode(): Int {
        var result = domanda?.hashCode() ?: 0
        result = 31 * result + (cv?.hashCode() ?: 0)
        result = 31 * result + (pad?.hashCode() ?: 0)
        result = 31 * result + (pds?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomandeDomain(domanda=$domanda, cv=$cv, pad=$pad, pds=$pds, user=$user)"
    }

}
