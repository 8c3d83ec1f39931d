/*
 * Contract for an object that names its scope and can start and close it.
 */
package com.syrotec.internal.core.servicelocator

interface ScopedComponent {
    val scopeName: String
    fun startScope()
    fun closeScope()
}
