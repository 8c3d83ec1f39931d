/*
 * Pairs two required read-only values, typed ListaImportiCalcolatiPerCF and
 * ListaImportoDispostoInPrecedenza, neither nullable.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class DettagliImportoRicalcoloAU(
        val listaImportiCalcolatiPerCF: ListaImportiCalcolatiPerCF,
        val listaImportoDispostoInPrecedenza: ListaImportoDispostoInPrecedenza
)
