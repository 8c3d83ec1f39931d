/*
 * Holds the preliminary checks' summary outcome code and its description.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoControlliPreliminari(
        val esitoSintesiControlliPreliminari: String,
        val descrizioneEsitoSintesiControlliPreliminari: String
) {}
