/*
 * A function object that fetches a TopicUseCaseFactory from the ServiceLocator on each call, so
 * resolution waits until it is invoked.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.servicelocator.ScopedComponent
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.usecase.factory.TopicUseCaseFactory

class TopicUseCaseFactoryLazy(
    private val component: ScopedComponent,
    private val parameters: DefinitionParameters
) : () -> TopicUseCaseFactory {
    override fun invoke(): TopicUseCaseFactory {
        // Resolved within the component's scope, keyed by type, with the stored parameters.
        return ServiceLocator.get(component.scopeName, TypeQualifier(TopicUseCaseFactory::class), parameters)
    }
}
