package com.syrotec.internal.data

/**
 * Persistence API for storing [String] key-value pairs. It doesn't support complex types and
 * implementations are free to use any kind of format/serialization behind the scenes. This is
 * something just for storing small pieces of data.
 */
interface KeyValueStorage {

    /**
     * Remove all persisted values at once.
     */
    fun clear()

    /**
     * Remove the value associated to a key.
     */
    fun delete(key: String)

    /**
     * Get the value associated to a key. Null when not found.
     */
    operator fun get(key: String): String?

    /**
     * Persist a value associated to a key.
     */
    fun save(key: String, value: String)
}
