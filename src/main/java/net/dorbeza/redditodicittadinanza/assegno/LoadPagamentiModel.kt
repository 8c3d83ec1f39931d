/*
 * Immutable kotlinx-serializable record of seven string fields, none with a default, so decoding
 * fails when any field is absent.
 */
package net.dorbeza.redditodicittadinanza.assegno

import com.google.errorprone.annotations.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LoadPagamentiModel(
    val idMaster: String,
    val cfUtenteRichiedente: String,
    val cfFiglio: String,
    val fkStatoDomanda: String,
    val numeroProtocollo: String,
    val dataPresentazione: String,
    val other: String
)
