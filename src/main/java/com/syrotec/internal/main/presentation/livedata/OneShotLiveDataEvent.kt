/*
 * Wraps a value that consume hands out once and then returns null, while peek always returns it.
 * Equality includes the consumed flag.
 */
package com.syrotec.internal.main.presentation.livedata

open class OneShotLiveDataEvent<out T>(private val content: T) {

    var consumed = false
        private set

    fun consume(): T? =
            if (consumed) {
                null
            } else {
                consumed = true
                content
            }

    fun peek(): T = content

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a base instance with the same
        // content.
        if (javaClass != other?.javaClass) return false

        other as OneShotLiveDataEvent<*>

        if (content != other.content) return false
        return consumed == other.consumed
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + consumed.hashCode()
        return result
    }
}
