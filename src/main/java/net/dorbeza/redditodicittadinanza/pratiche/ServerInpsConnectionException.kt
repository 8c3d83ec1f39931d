/*
 * Exception whose message property returns the nullable string given to its constructor.
 */
package net.dorbeza.redditodicittadinanza.pratiche

class ServerInpsConnectionException(override val message: String?) : Exception()
