/*
 * Holds one Domanda's fields, each nullable and mutable, mapped by Gson to capitalised JSON keys.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

/**
 * Mesi is a nested object; the rest, dates included, are strings.
 */
data class Domanda(
        @SerializedName("StatoDomanda") var statoDomanda: String? = null,
        @SerializedName("DataPresentazione") var dataPresentazione: String? = null,
        @SerializedName("Protocollo") var protocollo: String? = null,
        @SerializedName("Mesi") var mesi: Mesi? = null,
        @SerializedName("DescrizioneStatoDomanda") var DescrizioneStatoDomanda: String? = null
)
