/*
 * Bundles a required tipoRicalcolo string, two nullable result objects and one non-null field
 * typed Any.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class ListaEsitiRicalcoloAU(
    val tipoRicalcolo: String,
    val esitoSintesiRicalcoloAU: EsitoSintesiRicalcoloAU?,
    val importiRicalcoloAU: ImportiRicalcoloAU?,
    val rendicontazioneRicalcoloAUdaPoste: Any
)
