// Stand-in for OneAdapter's Diffable (com.github.idanatz:OneAdapter, not served here): what the
// adapter's diff needs from each item.
package com.idanatz.oneadapter.external.interfaces

interface Diffable {
    /** Identity of the item across lists. */
    val uniqueIdentifier: Long

    /** Whether [other], the same item in a new list, shows the same content. */
    fun areContentTheSame(other: Any): Boolean
}
