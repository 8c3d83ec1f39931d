/*
 * Holds an AU recalculation outcome and description; both are nullable but have no defaults, so
 * both must be passed.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoSintesiRicalcoloAU(
        val esitoSintesiRicalcoloAU: String?,
        val descrizioneEsitoSintesiRicalcoloAU: String?
)
