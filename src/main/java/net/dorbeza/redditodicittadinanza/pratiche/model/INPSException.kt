/*
 * Exception carrying a required message that overrides Throwable's message property.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

data class INPSException(override val message: String): Exception()
