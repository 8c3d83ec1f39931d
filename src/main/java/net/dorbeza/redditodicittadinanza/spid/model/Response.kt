/*
 * Gson-mapped response envelope. Every field is nullable, so any key missing from the JSON leaves
 * it null: cards, movements with their total record count, last movement, and SPID info.
 */
package net.dorbeza.redditodicittadinanza.spid.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.ListaMovimenti
import unnamed.SpidInfo

@Keep
data class Response(
    @SerializedName("cards")
    val cards: List<Cards>?,
    @SerializedName("listaMovimenti")
    val listaMovimenti: List<ListaMovimenti>?,
    @SerializedName("numeroRecordTotali")
    val numeroRecordTotali: Int?,
    @SerializedName("ultimoMovimento")
    val ultimoMovimento: UltimoMovimento?,
    @SerializedName("spidInfo")
    val spidInfo: SpidInfo?
)
