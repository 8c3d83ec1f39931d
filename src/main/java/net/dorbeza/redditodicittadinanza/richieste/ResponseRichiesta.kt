/*
 * Gson model of a paged response: two record counts plus the list of returned rows, each field
 * mapped by its JSON key.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseRichiesta(
    @SerializedName("recordsTotal")
    val recordsTotal: Int,
    @SerializedName("recordsFiltered")
    val recordsFiltered: Int,
    @SerializedName("data")
    val data: List<Data>
)
