/*
 * Holds three outcomes, one summary and two specific, each stored as a String code paired with a
 * descriptive String.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoBeniDurevoli (
		val esitoSintesiBeniDurevoli: String,
		val descrizioneEsitoSintesiBeniDurevoli: String,
		val codiceEsitoAutoveicoli: String,
		val descrEsitoAutoveicoli: String,
		val codiceEsitoImbarcazioni: String,
		val descrEsitoImbarcazioni: String
)
