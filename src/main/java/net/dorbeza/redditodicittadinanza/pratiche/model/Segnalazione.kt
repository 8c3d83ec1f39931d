/*
 * Holds a codice and descrizione pair, both required non-null Strings.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class Segnalazione(val codice: String, val descrizione: String)
