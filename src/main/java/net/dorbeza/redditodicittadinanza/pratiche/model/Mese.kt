/*
 * Mutable, nullable month fields that Gson fills from the capitalised JSON keys ValoreMese and
 * Progressivo.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class Mese(
    @SerializedName("ValoreMese")
    var valoreMese: String? = null,
    @SerializedName("Progressivo")
    var progressivo: String? = null
)
