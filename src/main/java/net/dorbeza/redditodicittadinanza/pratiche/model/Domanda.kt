package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with defaults, so any key missing from the JSON leaves that property
 * null.
 */
data class Domanda(
        @SerializedName("StatoDomanda") var StatoDomanda: String? = null,
        @SerializedName("DataPresentazione") var DataPresentazione: String? = null,
        @SerializedName("Protocollo") var Protocollo: String? = null,
        @SerializedName("Mesi") var Mesi: Mesi? = null,
        @SerializedName("DescrizioneStatoDomanda") var DescrizioneStatoDomanda: String? = null
)
