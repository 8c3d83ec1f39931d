/*
 * Pairs application details with a results section typed Any, so readers must check its runtime
 * type.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class EsitoElaborazioneDomanda(
        val estremiDomanda: EstremiDomanda,
        val quadroEsiti: Any
) {}
