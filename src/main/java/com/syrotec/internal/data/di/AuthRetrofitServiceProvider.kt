/*
 * Builds AuthRetrofitService on an AuthOkHttpProvider that receives only a Context, unlike the SDK
 * stack, which also takes KeyValueDao and TokenRefresher.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.AuthRetrofitService
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.dsl.get
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.data.okhttp.AuthOkHttpProvider

internal class AuthRetrofitServiceProvider(private val serviceLocator: ServiceLocator) {
    operator fun invoke(definitionParameters: DefinitionParameters): AuthRetrofitService {
        // The Context type is inferred from the constructor parameter, so a Context must already
        // be declared in the locator.
        val okHttpProvider = AuthOkHttpProvider(
            context = serviceLocator.get()
        )

        return AuthRetrofitService(
            okHttpProvider = okHttpProvider,
        )
    }
}
