/*
 * Immutable record of an application's identifiers, date, status and notes, with nested applicant
 * details.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EstremiDomanda (
    val protocolloINPS : String,
    val protocolloEnte : String,
    val dataDomanda : String,
    val statoDomanda : String,
    val motivoRevocaDecadenza : String,
    val note : String,
    val datiRichiedente: DatiRichiedente
)
