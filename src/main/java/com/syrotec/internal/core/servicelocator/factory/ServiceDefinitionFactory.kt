package com.syrotec.internal.core.servicelocator.factory

import com.syrotec.internal.core.servicelocator.ServiceDefinition
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters

/**
 * Builds instances of one definition for a started scope; dropped when the scope closes.
 */
internal abstract class ServiceDefinitionFactory<TYPE>(
    protected val definition: ServiceDefinition<TYPE>,
) {
    abstract fun create(params: DefinitionParameters): TYPE

    abstract fun drop()
}
