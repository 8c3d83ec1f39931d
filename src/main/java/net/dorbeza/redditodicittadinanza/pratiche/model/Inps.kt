/*
 * Gson fills this field from JSON key risposta; default is Risposta().
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class Inps (
    @SerializedName("risposta")
    var risposta : Risposta?=  Risposta()
)
