/*
 * Single nullable amount string; the no-argument constructor leaves it null.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class ImportoBonus200(
    val importoEffettivamDisposto: String? = null
    )
