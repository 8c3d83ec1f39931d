/*
 * Looks up a MessagesUseCaseFactory in the ServiceLocator, within the scope named by the
 * component. The caller's definition parameters are passed through.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.servicelocator.ScopedComponent
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.usecase.factory.MessagesUseCaseFactory

/**
 * A TypeQualifier built from the factory class picks the definition. This function keeps no
 * reference, so each call asks ServiceLocator again.
 */
fun ScopeMessagesUseCaseFactory(component: ScopedComponent, parameters: DefinitionParameters): MessagesUseCaseFactory =
    ServiceLocator.get(
        component.scopeName,
        qualifier = TypeQualifier(MessagesUseCaseFactory::class),
        parameters = parameters
    )
