/*
 * Gson-mapped payment card with its balance as an integer and as text, plus an optional last
 * movement. It also holds a movement list that starts empty and a derived date of the latest
 * movement.
 */
package net.dorbeza.redditodicittadinanza.spid.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date
import unnamed.ListaMovimenti

@Keep
data class Cards(
    @SerializedName("numeroCarta")
    val numeroCarta: String,
    @SerializedName("aliasCarta")
    val aliasCarta: String,
    @SerializedName("saldoDisponibile")
    val saldoDisponibile: Int,
    @SerializedName("saldoDisponibileS")
    val saldoDisponibileS: String,
    @SerializedName("ultimoMovimento")
    val ultimoMovimento: UltimoMovimento?
) {
    var listaMovimenti: MutableList<ListaMovimenti> = mutableListOf()

    /**
     * Recomputed on every read: it is the last movement's value date, or the current time when
     * there is no last movement or no usable value date.
     */
    val latestMovimentoDate: Date get() {
        return ultimoMovimento?.getDataValutaDate() ?: Date()
    }

}
