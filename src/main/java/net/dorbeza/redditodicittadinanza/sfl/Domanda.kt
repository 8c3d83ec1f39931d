/*
 * Models one benefit application record that is deserialized with kotlinx.serialization and shown
 * in a OneAdapter list through Diffable. It also turns the raw submission date and numeric status
 * into readable text for display.
 */
package net.dorbeza.redditodicittadinanza.sfl

import androidx.annotation.Keep
import com.idanatz.oneadapter.external.interfaces.Diffable
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Domanda(
    val idDomanda: String,
    val protocollo: String,
    val stato: Int,
    val dataPresentazione: String,
    val codiceFiscaleRichiedente: String,
    val tipoDomanda: Int,
    val importoErogato: String,
    val dataPagamento: String? = null,
    val mesiPagati: Int,
    val istruzioneAdulti: Boolean,
    val modifiedon: String? = null
) : Diffable {
    // Derived from idDomanda; serialized as an optional element and left out of equals/hashCode/toString
    override val uniqueIdentifier: Long = idDomanda.hashCode().toLong()

    override fun areContentTheSame(other: Any): Boolean {
        // Content equality rests on idDomanda alone, so two records that share it count as
        // unchanged even if their stato or other fields differ.
        return other is Domanda && other.idDomanda == idDomanda
    }

    /**
     * Parses the ISO-like timestamp and reformats it as day/month/two-digit year, so
     * "2021-03-05T10:30:00" becomes "05/03/21"; any parse exception yields an empty string.
     */
    fun getDataPresentazioneReadable(): String = try {
        val declaredFormat =
            SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.getDefault())
        SimpleDateFormat("dd/MM/yy", Locale.getDefault())
            .format(declaredFormat.parse(dataPresentazione))
    } catch (e: Exception) {
        ""
    }

    /**
     * Maps status codes 0 to 12 to Italian labels, and any other value gets the
     * unrecognized-status label.
     */
    fun getReadableStatoPratica() = when (stato) {
        0 -> "Acquisita da INPS"
        1 -> "Verificata"
        2 -> "Accolta"
        3 -> "Annullata"
        4 -> "Decaduta"
        5 -> "Decaduta a seguito di segnalazioni della sede"
        6 -> "Evidenza alla sede"
        7 -> "Respinta"
        8 -> "Revocata"
        9 -> "SpeSo"
        10 -> "Sospesa per accertamento sede"
        11 -> "Terminata"
        12 -> "Acquisita in attesa SFL-COM ridotto"
        else -> "Stato non riconosciuto"
    }

}
