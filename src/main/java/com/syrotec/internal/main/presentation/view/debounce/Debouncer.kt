/*
 * debounce() returns true when an event should be dropped; delays are in milliseconds.
 */
package com.syrotec.internal.main.presentation.view.debounce

interface Debouncer {
    fun debounce(): Boolean

    companion object {
        const val DEFAULT_DELAY = 500L
        const val LONG_DELAY = 1000L
    }
}
