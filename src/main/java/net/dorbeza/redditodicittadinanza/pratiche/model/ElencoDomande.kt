/*
 * Holds the "Domanda" JSON value untyped; defaults to bare Any().
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class ElencoDomande(
        @SerializedName("Domanda") var domanda: Any = Any()
)
