/*
 * Holds the ISEE check's summary outcome code and its description.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoISEE(
        val esitoSintesiISEE: String,
        val descrizioneEsitoSintesiISEE: String
) {}
