/*
 * Two required, non-null amount strings; construction needs both values.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class ImportoQuotaB (
    val importoTotale : String,
    val importoLocazione : String
    )
