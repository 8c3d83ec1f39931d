/*
 * Serializable request body pairing a verification token with a numeric object id.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DettaglioAssegnoBody1(
        val __RequestVerificationToken: String,
        val idOggetto: Int
)
