package com.syrotec.internal.core.servicelocator.params

/**
 * Values handed to a definition's creation block when an instance is requested.
 */
class DefinitionParameters(vararg val values: Any?)

fun emptyParametersHolder(): DefinitionParameters = DefinitionParameters()
