/*
 * Holds one outcome as a code, a description and a note, all non-null Strings.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoCittadinanza (
		val codiceEsitoCitt: String,
		val descrEsitoCitt: String,
		val notaEsitoCitt: String
)
