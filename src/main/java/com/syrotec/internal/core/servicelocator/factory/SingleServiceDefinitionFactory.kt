/*
 * Caches the first result under the object's lock, so concurrent first requests run the creation
 * block once. Later parameters are ignored until drop clears the cache.
 */
package com.syrotec.internal.core.servicelocator.factory

import com.syrotec.internal.core.servicelocator.ServiceDefinition
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters

/**
 * Creates the instance on the first request and returns the same one until dropped.
 */
internal class SingleServiceDefinitionFactory<TYPE>(
    definition: ServiceDefinition<TYPE>,
) : ServiceDefinitionFactory<TYPE>(definition) {

    /**
     * Kept apart from instance so that a null result is cached too, rather than rebuilt on every
     * call.
     */
    private var created = false
    private var instance: TYPE? = null

    @Synchronized
    override fun create(params: DefinitionParameters): TYPE {
        if (!created) {
            instance = definition.creationBlock(params)
            created = true
        }
        @Suppress("UNCHECKED_CAST")
        return instance as TYPE
    }

    @Synchronized
    override fun drop() {
        instance = null
        created = false
    }
}
