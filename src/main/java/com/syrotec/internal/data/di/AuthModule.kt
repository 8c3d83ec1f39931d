/*
 * Registers the authentication services in a ServiceLocator, each as a SINGLE entry keyed by a
 * TypeQualifier of its type. AuthRetrofitService and AuthApi come from provider objects that are
 * handed the locator. AuthRepository and AuthTokenRefresher are built inline by resolving their
 * dependencies with get and empty parameters. KeyValueDao and UsersDao are declared by
 * DatabaseModule, so it must be applied to the same locator before these entries are resolved.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.AuthRetrofitService
import com.syrotec.internal.api.TokenRefresher
import com.syrotec.internal.api.rest.AuthApi
import com.syrotec.internal.core.servicelocator.Kind
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.okhttp.AuthTokenRefresher
import com.syrotec.internal.data.repository.AuthRepository
import com.syrotec.internal.data.repository.IAuthRepository
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.UsersDao

/**
 * Runs as an extension on the locator, so declare and get act on it and this is the locator passed
 * to each provider.
 */
val AuthModule: ServiceLocator.() -> Unit = {

    declare(
        null,
        qualifier = TypeQualifier(AuthRetrofitService::class),
        kind = Kind.SINGLE,
        creationBlock = AuthRetrofitServiceProvider(this)::invoke,
    )

    declare(
        null,
        qualifier = TypeQualifier(AuthApi::class),
        kind = Kind.SINGLE,
        creationBlock = AuthApiProvider(this)::invoke,
    )

    declare(
        null,
        qualifier = TypeQualifier(IAuthRepository::class),
        kind = Kind.SINGLE
    ) {
        // AuthApi is resolved by its TypeQualifier, which is the entry declared just above through
        // AuthApiProvider.
        AuthRepository(
            authApi = get(TypeQualifier(AuthApi::class), emptyParametersHolder()),
            keyValueDao = get(TypeQualifier(KeyValueDao::class), emptyParametersHolder()),
            usersDao = get(TypeQualifier(UsersDao::class), emptyParametersHolder()),
        )
    }

    declare(
        null,
        qualifier = TypeQualifier(TokenRefresher::class),
        kind = Kind.SINGLE
    ) {
        // Resolves the repository by the IAuthRepository key, the same key it was declared under
        // above; asking for AuthRepository instead would not match that entry.
        AuthTokenRefresher(
            authRepository = get(TypeQualifier(IAuthRepository::class), emptyParametersHolder()),
            keyValueDao = get(TypeQualifier(KeyValueDao::class), emptyParametersHolder()),
        )
    }
}
