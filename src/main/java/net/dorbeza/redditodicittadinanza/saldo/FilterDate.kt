/*
 * Date-range filter choices, each with a fixed integer value from 0 to 2.
 */
package net.dorbeza.redditodicittadinanza.saldo

import androidx.annotation.Keep

@Keep
enum class FilterDate(val value: Int) {
    ULTIMO_MESE(0),
    INTEVALLO(1),
    TUTTI(2)
}
