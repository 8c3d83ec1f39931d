/*
 * Describes one outcome section for Gson to map from JSON. Four properties have no default and are
 * non-nullable: tipoPrestazioneRDCOPDC, tipoEsito, meseCompetenza and esitoBonus200. The rest
 * default to null when the constructor is called without them.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.annotations.SerializedName

data class QuadroEsiti(
    val esitoSintesi: String?=null,
    val descrizioneEsitoSintesi: String?=null,
    @SerializedName("tipoPrestazioneRDC_o_PDC")
    val tipoPrestazioneRDCOPDC: String,
    val tipoEsito: String,
    val meseCompetenza: String,
    val esitoControlliPreliminari: EsitoControlliPreliminari?=null,
    val esitoCittadinanzaResidenza: EsitoCittadinanzaResidenza?=null,
    val esitoISEE: EsitoISEE?=null,
    val esitoBeniDurevoli: EsitoBeniDurevoli?=null,
    val dataInvioDisposizioneAPoste: String?=null,
    val rendicontazioneDaPoste: Any?=null,
    val dataUltimaElaborazione: String?=null,
    val importi: Any?=null,
    val esitoIntegrazioneAU: EsitoIntegrazioneAU?=null,
    val esitoBonus200: EsitoBonus200
)
