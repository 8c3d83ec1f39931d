/*
 * Contract for writing one tagged message to a log.
 */
package com.syrotec.support

interface Logger {
    fun log(tag: String, message: String)
}
