/*
 * Gson model mapping the Email and NumeroTelefono JSON keys to nullable strings, both defaulting
 * to null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class DatiContattoRichiedente(
    @SerializedName("Email")
    var Email: String? = null,
    @SerializedName("NumeroTelefono")
    var NumeroTelefono: String? = null
)
