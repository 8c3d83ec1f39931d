/*
 * Immutable wrapper around exactly one non-null EsitoElaborazioneDomanda value, with no other
 * fields.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitiINPS (
		val esitoElaborazioneDomanda: EsitoElaborazioneDomanda
)
