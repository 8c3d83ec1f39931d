/*
 * Holds one nullable text, named for a service being unavailable; defaults to null.
 */
package net.dorbeza.redditodicittadinanza.model

class SupportRemoteConfig {

    val textServiceNotAvailable: String? = null
}
