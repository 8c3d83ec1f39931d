/*
 * Holds a value, a label and data, but printing it shows only value.
 */
package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep

@Keep
data class Suggestion(val value: String, val label: String,
val data: Data) {
   override fun toString(): String {
       return value
   }
}
