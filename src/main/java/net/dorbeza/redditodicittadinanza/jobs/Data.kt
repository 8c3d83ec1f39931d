/*
 * Immutable holder of a single flag, kept through code shrinking by @Keep.
 */
package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep

@Keep
data class Data(
        val isCity: Boolean
)
