/*
 * Pairs an optional amount string with an optional description, both defaulting to null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class ListaImportoDispostoInPrecedenza(
    val importo: String? = null,
    val descrizione: String? = null
)
