package library.security

/**
 * A failure while creating, reading or checking the passcode key.
 */
class SecurityException(message: String?, cause: Throwable? = null) : Exception(message, cause)
