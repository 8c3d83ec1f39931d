/*
 * Plain Exception subclass carrying only the caller-supplied message.
 */
package com.syrotec.internal.data.exception

class NotEnoughDataException(message: String): Exception(message)
