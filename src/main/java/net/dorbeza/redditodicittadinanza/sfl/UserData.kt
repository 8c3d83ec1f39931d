/*
 * Holds one user's identifiers and name as an immutable record that kotlinx.serialization can
 * encode.
 */
package net.dorbeza.redditodicittadinanza.sfl

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UserData(
        val userId: String,
        val codiceFiscale: String,
        val tipoUtente: String,
        val nome: String,
        val cognome: String
)
