/*
 * Carries one optional field of type Any, defaulting to null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class DettagliImportoAU(
        val listaImportiCalcolatiPerCF: Any? = null
)
