/*
 * Exception whose message property returns the caller-supplied text.
 */
package net.dorbeza.redditodicittadinanza.saldo

class CardsNotFoundException(override val message: String?) : Exception()
