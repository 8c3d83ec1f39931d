package net.dorbeza.redditodicittadinanza.spid.exception

/**
 * A failure of the SPID web dialog: the page's error code and the URL that failed, if known.
 */
class SPIDDialogException(
    message: String?,
    val errorCode: Int,
    val failingUrl: String?
) : Exception(message)
