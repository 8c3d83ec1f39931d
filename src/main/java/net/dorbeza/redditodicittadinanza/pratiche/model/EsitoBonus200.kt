/*
 * Bundles three nested model objects with a date kept as a String, so its format is never
 * validated here.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoBonus200 (
		val esitoSintesiBonus200: EsitoSintesiBonus200,
		val importoBonus200: ImportoBonus200,
		val rendicontazioneBonus200DaPoste: RendicontazioneBonus200DaPoste,
		val dataInvioDisposizioneBonus200APoste: String
)
