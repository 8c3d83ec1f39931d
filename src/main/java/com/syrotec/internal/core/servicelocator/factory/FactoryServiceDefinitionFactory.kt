/*
 * Runs the definition's creation block with the given parameters on every create call and keeps no
 * reference to the result.
 */
package com.syrotec.internal.core.servicelocator.factory

import com.syrotec.internal.core.servicelocator.ServiceDefinition
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters

/**
 * Creates a new instance on every request.
 */
internal class FactoryServiceDefinitionFactory<TYPE>(
    definition: ServiceDefinition<TYPE>,
) : ServiceDefinitionFactory<TYPE>(definition) {

    override fun create(params: DefinitionParameters): TYPE = definition.creationBlock(params)

    /**
     * Nothing is held, so dropping has nothing to release.
     */
    override fun drop() = Unit
}
