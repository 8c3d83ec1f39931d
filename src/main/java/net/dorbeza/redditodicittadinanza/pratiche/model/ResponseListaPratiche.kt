/*
 * Wraps one Inps value, mapped by Gson from the JSON key "inps", defaulting to a new Inps().
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class ResponseListaPratiche(
    @SerializedName("inps") var inps: Inps? = Inps()
) {
}
