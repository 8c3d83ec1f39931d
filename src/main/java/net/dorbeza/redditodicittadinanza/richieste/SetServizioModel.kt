/*
 * A kotlinx.serialization model that carries one IDServizio string under that same key.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SetServizioModel( val IDServizio: String)
