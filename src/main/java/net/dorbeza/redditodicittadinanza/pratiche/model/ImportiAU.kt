/*
 * Optional amount string and nested details, both null by default.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class ImportiAU(
    val importoEffettivamDisposto: String? = null,
    val dettagliImportoAU: DettagliImportoAU? = null
    )
