/*
 * Wraps the JSON key Mese in a field typed Any.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class Mesi(
    @SerializedName("Mese")
    var mese: Any
)
