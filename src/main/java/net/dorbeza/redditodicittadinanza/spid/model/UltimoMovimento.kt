/*
 * Gson-mapped single movement with accounting and value dates, description, and amount both as an
 * integer and as text. Only the value date is turned into a Date.
 */
package net.dorbeza.redditodicittadinanza.spid.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date

@Keep
data class UltimoMovimento(
    @SerializedName("dataContabile")
    val dataContabile: String,
    @SerializedName("dataValuta")
    val dataValuta: String?,
    @SerializedName("descrizione")
    val descrizione: String,
    @SerializedName("importo")
    val importo: Int,
    @SerializedName("importoS")
    val importoS: String,
    @SerializedName("dDataContabile")
    val dDataContabile: String
) {
    /**
     * Returns null when the value date is null or empty. Otherwise it parses the day/month/year
     * pattern in the default time zone and throws ParseException on text that does not match.
     */
    fun getDataValutaDate(): Date? {
        val format = SimpleDateFormat("dd/MM/yyyy")
        if(dataValuta.isNullOrEmpty()) return null
        return format.parse(dataValuta)
    }
}
