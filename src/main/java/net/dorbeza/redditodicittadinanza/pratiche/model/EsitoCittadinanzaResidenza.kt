/*
 * Immutable citizenship-and-residence check result: a summary code and description, plus separate
 * citizenship and residence outcomes.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

/**
 * The citizenship field reads the JSON key "EsitoCittadinanza", capitalised; the other fields use
 * their Kotlin names.
 */
data class EsitoCittadinanzaResidenza(val esitoSintesiCittRes : String,
                                 val descrizioneEsitoSintesiCittRes :String,
                                 @SerializedName("EsitoCittadinanza") val esitoCittadinanza :EsitoCittadinanza,
                                 val esitoresidenza :Esitoresidenza){}
