/*
 * Status record whose Firestore timestamp yields epoch millis and whose update string yields a
 * calendar date.
 */
package net.dorbeza.redditodicittadinanza.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import kotlinx.datetime.LocalDate

@Keep
class StatoPratica(): java.io.Serializable {
    val stato: String = ""
    val descrizione: String = ""
    val link: String = ""
    val ultimoAggiornamento: String = ""
    val colore: String = "#000000"
    var last: Timestamp? = null
    /**
     * The getter ignores the backing field and throws if last is null.
     */
    var lastmodifiedMillis: Long = 0
        get() = convertTimestampToMillis(last!!)

    fun convertTimestampToMillis(timestamp: Timestamp): Long {
        val seconds: Long = timestamp.seconds
        val nanoseconds: Int = timestamp.nanoseconds
        // For example, 2 s and 5,999,999 ns give 2005 ms.
        return seconds * 1000 + nanoseconds / 1000000
    }

    val lastModified: LocalDate
        get() {
            // Needs a yyyy-MM-dd prefix; shorter strings make subSequence throw.
            return LocalDate.parse(ultimoAggiornamento.subSequence(0, 10).toString())
        }

    override fun toString(): String {
        return "StatoPratica(stato='$stato', descrizione='$descrizione', link='$link', ultimoAggiornamento='$ultimoAggiornamento', colore='$colore')"
    }
}
