/*
 * Mutable holder for a request's summary fields, each defaulting to an empty string; toString
 * prints them all, including cf and nomeCognome.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep

@Keep
class InfoRichieste {
    var protocolloInps = ""
    var dataPresentazione = ""
    var statoDomanda = ""
    var cf = ""
    var nomeCognome = ""

    override fun toString(): String {
        return "InfoRichieste(protocolloInps='$protocolloInps', dataPresentazione='$dataPresentazione', statoDomanda='$statoDomanda', cf='$cf', nomeCognome='$nomeCognome')"
    }
}
