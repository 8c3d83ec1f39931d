/*
 * Holds a serializable record of three optional text fields and a required active flag.
 */
package net.dorbeza.redditodicittadinanza.sfl

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PDS(
    val ente: String? = null,
    val data: String? = null,
    val percorsoIndividuato: String? = null,
    val active: Boolean,
)
