/*
 * Wraps one optional amount string, which stays null unless given.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class ImportiRicalcoloAU(
    val importoEffettivamDisposto: String? = null
    )
