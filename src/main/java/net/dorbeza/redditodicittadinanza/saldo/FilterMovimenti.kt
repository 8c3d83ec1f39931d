/*
 * Movement direction filter: all, incoming or outgoing, values 0 to 2.
 */
package net.dorbeza.redditodicittadinanza.saldo

import androidx.annotation.Keep

@Keep
enum class FilterMovimenti(val value: Int) {
    TUTTI(0),
    ENTRATE(1),
    USCITE(2)
}
