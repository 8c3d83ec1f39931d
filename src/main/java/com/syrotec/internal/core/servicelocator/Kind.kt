/*
 * Picks which factory class a Scope builds for a service definition.
 */
package com.syrotec.internal.core.servicelocator

enum class Kind {
    SINGLE,
    FACTORY,
}
