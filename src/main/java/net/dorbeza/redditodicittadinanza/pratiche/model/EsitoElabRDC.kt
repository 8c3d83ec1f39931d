/*
 * Holds one processing result: outcome type, INPS protocol, monthly progressive number,
 * consultation outcome with description, and nested INPS results.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoElabRDC(
        val tipologiaEsito: String,
        val protocolloINPS: String,
        val progressivoMese: Long,
        val esitoConsultazione: String,
        val descrizioneEsitoConsultazione: String,
        val esitiINPS: EsitiINPS
) {}
