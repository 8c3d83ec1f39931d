/*
 * Holds a Suggestion list; @Keep keeps the class through code shrinking.
 */
package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep

@Keep
data class Root(
        val suggestions: List<Suggestion>
)
