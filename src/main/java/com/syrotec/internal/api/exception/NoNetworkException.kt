/*
 * An IOException for a missing network, which can wrap the underlying cause.
 */
package com.syrotec.internal.api.exception

import java.io.IOException

class NoNetworkException(cause: Throwable? = null) : IOException(cause)
