/*
 * Holds six required String fields as an immutable value with generated equality and copy.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class SoggettiNucleo(
    val cf: String,
    val cognome: String,
    val nome: String,
    val tipoRapporto: String,
    val dataNascita: String,
    val gradoDisabilitaISEE: String
)
