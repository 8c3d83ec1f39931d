/*
 * Holds a Bonus200 summary outcome and its description, both required non-null strings.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoSintesiBonus200(
        val esitoSintesiBonus200: String,
        val descrizioneEsitoSintesiBonus200: String
)
