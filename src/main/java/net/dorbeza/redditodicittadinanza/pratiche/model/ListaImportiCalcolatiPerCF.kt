/*
 * Holds calculated amounts for one fiscal code as nullable strings, plus a nested list of
 * ListaDettagliImportoMensileCalc entries.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class ListaImportiCalcolatiPerCF(
    val codFiscaleAventeDiritto: String? = null,
    val importoMensileCalcolato: String? = null,
    val listaDettagliImportoMensileCalc: List<ListaDettagliImportoMensileCalc>,
    val percentualeAccredito: String? = null
)
