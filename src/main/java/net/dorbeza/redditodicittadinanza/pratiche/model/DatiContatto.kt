/*
 * Gson model holding DatiContattoTutore and DatiContattoRichiedente objects under those JSON keys.
 * Both fields default to new empty instances, but an explicit JSON null still sets them to null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class DatiContatto(
    @SerializedName("DatiContattoTutore")
    var DatiContattoTutore: DatiContattoTutore? = DatiContattoTutore(),
    @SerializedName("DatiContattoRichiedente")
    var DatiContattoRichiedente: DatiContattoRichiedente? = DatiContattoRichiedente()
)
