/*
 * Pairs an instance-building block with the kind that selects its factory.
 */
package com.syrotec.internal.core.servicelocator

import com.syrotec.internal.core.servicelocator.params.DefinitionParameters

internal data class ServiceDefinition<out TYPE>(
    val kind: Kind,
    val creationBlock: (DefinitionParameters) -> TYPE,
)
