/*
 * Throttles per instance. An accepted call stores its time, and later calls return true until more
 * than delay milliseconds have passed.
 */
package com.syrotec.internal.main.presentation.view.debounce

class SimpleDebouncer(private val delay: Long = Debouncer.DEFAULT_DELAY) : Debouncer {

    private var lastDebounceTime = 0L

    override fun debounce(): Boolean {
        val now = System.currentTimeMillis()
        val debounce = now - lastDebounceTime > delay
        if (debounce) lastDebounceTime = now
        return debounce.not()
    }
}
