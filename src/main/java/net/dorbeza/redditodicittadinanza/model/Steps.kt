/*
 * Holds an ordered list of simulator pages; the list and its entries may be null.
 */
package net.dorbeza.redditodicittadinanza.model

import androidx.annotation.Keep

@Keep
class Steps {
    var steps: List<SimulatorPage?>? = null
}
