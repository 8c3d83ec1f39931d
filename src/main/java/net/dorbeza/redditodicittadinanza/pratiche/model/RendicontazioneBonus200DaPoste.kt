/*
 * Holds two required String values as an immutable data object.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class RendicontazioneBonus200DaPoste(
    val dataRendicontazione: String,
    val esitoRendicontazione: String
)
