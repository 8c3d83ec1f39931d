package com.syrotec.internal.core.servicelocator.qualifier

import kotlin.reflect.KClass

/**
 * Qualifies a definition by the class it is declared for.
 */
data class TypeQualifier(val type: KClass<*>) : Qualifier {
    override fun toString(): String = "TypeQualifier(${type.qualifiedName})"
}
