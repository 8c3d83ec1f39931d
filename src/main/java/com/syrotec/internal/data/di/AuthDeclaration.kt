/*
 * Registers AuthRetrofitService and AuthApi as Kind.SINGLE entries whose definitions are the
 * invoke methods of provider objects that hold this locator.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.AuthRetrofitService
import com.syrotec.internal.api.rest.AuthApi
import com.syrotec.internal.core.servicelocator.Kind
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier

internal object AuthDeclaration {
    operator fun invoke(serviceLocator: ServiceLocator) {
        serviceLocator.declare(
            null,
            TypeQualifier(AuthRetrofitService::class),
            Kind.SINGLE,
            AuthRetrofitServiceProvider(serviceLocator)::invoke
        )

        // AuthApiProvider resolves AuthRetrofitService from the same locator, so the entry above
        // must be present for this one to resolve.
        serviceLocator.declare(
            null,
            TypeQualifier(AuthApi::class),
            Kind.SINGLE,
            AuthApiProvider(serviceLocator)::invoke
        )
    }
}
