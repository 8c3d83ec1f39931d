/*
 * Gson model mapping the CodiceBelFiore JSON key to a nullable string that defaults to null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class ComuneResidenza(
    @SerializedName("CodiceBelFiore")
    var CodiceBelFiore: String? = null
)
