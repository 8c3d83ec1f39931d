/*
 * Holds optional email and phone number, read by Gson from capitalised JSON keys.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class DatiContattoTutore(
        @SerializedName("Email") var Email: String? = null,
        @SerializedName("NumeroTelefono") var NumeroTelefono: String? = null
)
