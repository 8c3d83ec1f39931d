/*
 * Wraps a possibly null value: isDefined and get test it against null, and equality and hashing
 * depend only on the wrapped value, so instances of any subclasses holding equal values compare
 * equal.
 */
package com.syrotec.internal.main.util

import optional.EmptyOptional
import optional.PresentOptional
import java.util.NoSuchElementException

internal abstract class Optional<T> {
    abstract val value: T?

    fun isDefined(): Boolean {
        return value != null
    }

    fun get(): T? {
        if (value == null) {
            throw NoSuchElementException("No value defined")
        }
        return value
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Optional<*> -> false
        this.value != other.value -> false
        else -> true
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    companion object {
        /**
         * One shared instance backs every empty(), cast unchecked to the requested type;
         * ofNullable returns it for null input.
         */
        val EMPTY = EmptyOptional()

        fun <T> empty(): Optional<T> {
            @Suppress("UNCHECKED_CAST")
            return EMPTY as Optional<T>
        }

        fun <T> of(value: T): Optional<T> {
            return PresentOptional(value)
        }

        fun <T : Any> ofNullable(value: T?): Optional<T> {
            return when {
                value == null -> empty()
                else -> of(value)
            }
        }
    }
}
