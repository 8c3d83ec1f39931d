/*
 * Holds two optional String values; both default to null, so either may be omitted when
 * constructing.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class RendicontazioneDaPoste(
    val dataRendicontazione: String? = null,
    val esitoRendicontazione: String? = null
)
