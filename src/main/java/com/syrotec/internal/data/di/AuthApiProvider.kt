/*
 * Supplies AuthApi by resolving AuthRetrofitService from the locator and returning its authApi
 * property; AuthDeclaration passes invoke as the AuthApi definition.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.AuthRetrofitService
import com.syrotec.internal.api.rest.AuthApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.dsl.get
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters

internal class AuthApiProvider(private val serviceLocator: ServiceLocator) {
    /**
     * The parameters are not read, so the result depends only on the AuthRetrofitService the
     * locator hands back.
     */
    operator fun invoke(definitionParameters: DefinitionParameters): AuthApi {
        val service: AuthRetrofitService = serviceLocator.get()
        return service.authApi
    }
}
