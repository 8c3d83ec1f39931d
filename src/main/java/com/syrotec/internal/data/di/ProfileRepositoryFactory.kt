/*
 * Creates the ProfileRepository behind IProfileRepository from four lookups: the profile REST API,
 * the auth repository, the files repository and the key-value DAO. As a function type, it is the
 * builder the locator runs for the profile repository. invoke forwards to the private creator,
 * which resolves the dependencies one after another and then calls the constructor with named
 * arguments.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.rest.ProfileApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.IAuthRepository
import com.syrotec.internal.data.repository.ProfileRepository
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.IProfileRepository

class ProfileRepositoryFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> IProfileRepository {
    private fun createProfileRepository(it: DefinitionParameters): IProfileRepository {
        val profileApi =
            locator.get(
                qualifier = TypeQualifier(ProfileApi::class),
                parameters = emptyParametersHolder()
            ) as ProfileApi
        // The auth repository interface comes from the data layer's repository package, not from
        // the domain package that IFilesRepository and IProfileRepository come from.
        val authRepository =
            locator.get(
                qualifier = TypeQualifier(IAuthRepository::class),
                parameters = emptyParametersHolder()
            ) as IAuthRepository
        val filesRepository =
            locator.get(
                qualifier = TypeQualifier(IFilesRepository::class),
                parameters = emptyParametersHolder()
            ) as IFilesRepository
        val keyValueDao =
            locator.get(
                qualifier = TypeQualifier(KeyValueDao::class),
                parameters = emptyParametersHolder()
            ) as KeyValueDao
        // LogoutHandlerFactory requests IProfileRepository, so a profile repository must be
        // resolvable before a logout handler can be built.
        return ProfileRepository(
            profileApi = profileApi,
            authRepository = authRepository,
            filesRepository = filesRepository,
            keyValueDao = keyValueDao
        )
    }

    override fun invoke(it: DefinitionParameters): IProfileRepository {
        return createProfileRepository(it)
    }
}
