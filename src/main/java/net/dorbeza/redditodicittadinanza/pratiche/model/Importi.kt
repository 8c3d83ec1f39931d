/*
 * Two optional amounts held as strings, each null unless supplied.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class Importi(
    val importoEffettivamDisposto: String? = null,
    val importoMensileCalcolato: String? = null
    )
