/*
 * Groups an AU summary outcome with amounts and reporting data typed as Any, so any value fits;
 * the recalculation outcome list is optional and defaults to null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoIntegrazioneAU(
        val esitoSintesiAU: EsitoSintesiAU,
        val importiAU: Any,
        val rendicontazioneAUdaPoste: Any,
        val listaEsitiRicalcoloAU: ListaEsitiRicalcoloAU? = null
)
