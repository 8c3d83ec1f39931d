/*
 * Serializable PAD record for a codice fiscale that turns its numeric stato into an Italian status
 * label.
 */
package net.dorbeza.redditodicittadinanza.sfl

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent when decoding; the other three are required.
 */
@Serializable
@Keep
data class PAD(
    val active: Boolean? = true,
    val codiceFiscale: String,
    val dataSottoscrizione: String? = null,
    val dataCompilazione: String? = null,
    val tipologiaFlusso: Int,
    val stato: Int,
    val idProtocolloDomanda: String? = null,
) {
    /**
     * Only 0 and 1 map to the waiting labels; any other value, such as 2 or -1, reads as
     * Completato.
     */
    val readableStatus: String
        get() = if (stato == 0) {
            "In attesa di compilazione del CV"
        } else if (stato == 1) {
            "In attesa di verifica"
        } else {
            "Completato"
        }
}
