/*
 * Three required read-only values; codiceUfficio is a Long, others strings.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class DatiGenerali(
        val codEnteMittente: String,
        val codiceUfficio: Long,
        val cfOperatore: String
)
