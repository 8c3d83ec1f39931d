/*
 * Serializable data holder whose six property names become its serialized keys as written; @Keep
 * stops code shrinking from removing it.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PagamentiAuBody(
    val IdMaster: Long,
    val CFUtenteRichiedente: String,
    val CFFiglio: String,
    val FkStatoDomanda: String,
    val NumeroProtocollo: String,
    val DataPresentazione: String
)
