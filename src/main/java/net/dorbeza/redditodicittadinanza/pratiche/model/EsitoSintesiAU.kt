/*
 * Holds an AU summary outcome and its description, both nullable and defaulting to null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoSintesiAU(
        val esitoSintesiAU: String? = null,
        val descrizioneEsitoSintesiAU: String? = null
)
