/*
 * Holds cfRichiedente, surname and first name as required, read-only strings.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class DatiRichiedente(
        val cfRichiedente: String,
        val cognomeRichiedente: String,
        val nomeRichiedente: String
)
