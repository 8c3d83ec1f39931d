/*
 * Pairs general data with an RDC processing outcome, both required and non-null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class Esitoflussoxml(
        val datiGenerali: DatiGenerali,
        val esitoElabRDC: EsitoElabRDC
)
