/*
 * Bundles a service domain, its API base URL and a certificate fingerprint string; the companion
 * builds the one preset instance with fixed values.
 */
package com.syrotec.support

data class DomainConfig(
    val domain: String,
    val baseApiUrl: String,
    val certificateFingerprint: String
) {
    companion object {
        fun createSyrotecDomainConfig() = DomainConfig(
            domain = "www.service.example",
            baseApiUrl = "https://service-free.example/",
            certificateFingerprint = "sha256/e83ed0da3ef5063532e75728bc896bc903d3cbd1116beceb69e1777d6d06bd6e"
        )
    }
}
