/*
 * Holds the quota A amount as a string alongside an ImportoQuotaB value.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class CalcoloBaseAnnua(
    val importoQuotaA: String,
    val importoQuotaB: ImportoQuotaB
)
