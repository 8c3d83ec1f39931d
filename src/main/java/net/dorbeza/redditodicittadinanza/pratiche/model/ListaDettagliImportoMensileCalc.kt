/*
 * Pairs a nullable kind string with a nullable value string, both defaulting to null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class ListaDettagliImportoMensileCalc(
    val tipoImporto: String? = null,
    val valore: String? = null
)
