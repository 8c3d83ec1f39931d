/*
 * Mutable holder for one request's detail fields, each starting as an empty string with isInError
 * false; toString prints every field except isInError.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep

@Keep
class InfoDettaglioRichiesta {
    var isInError = false
    var operazione = ""
    var stato = ""
    var motivazione = ""
    var note = ""
    var dataDecorrenza = ""
    var statoCarta = ""

    override fun toString(): String {
        return "InfoDettaglioRichiesta(operazione='$operazione', stato='$stato', motivazione='$motivazione', note='$note', dataDecorrenza='$dataDecorrenza', statoCarta='$statoCarta')"
    }
}
