/*
 * Holds a residence outcome code, description and note, all required non-null strings.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class Esitoresidenza(
        val codiceEsitoResid: String,
        val descrEsitoResid: String,
        val notaEsitoResid: String
)
