/*
 * Deserializable page of table results: a draw token, total and filtered counts, and SFLDomanda
 * rows, all nullable.
 */
package net.dorbeza.redditodicittadinanza.model

import com.google.errorprone.annotations.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SFLHomeRsponse(
    val draw: String?,
    val recordsTotal: Int?,
    val recordsFiltered: Int?,
    val data: List<SFLDomanda>?
)
