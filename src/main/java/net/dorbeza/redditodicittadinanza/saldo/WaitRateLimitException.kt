package net.dorbeza.redditodicittadinanza.saldo

/**
 * Exposes its message by overriding message; Exception() itself receives none.
 */
public class WaitRateLimitException(override val message: String?) : Exception()
