/*
 * Builds the users repository for the service locator by fetching UsersApi and UsersDao through
 * their type qualifiers and passing both to UsersRepository. The incoming definition parameters
 * are ignored, and each dependency is requested with an empty holder.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.rest.UsersApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.UsersRepository
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.domain.repository.IUsersRepository

class UsersRepositoryDefinition(private val locator: ServiceLocator): (DefinitionParameters) -> IUsersRepository {

    override fun invoke(it: DefinitionParameters): IUsersRepository {
        return createUsersRepository(it)
    }

    private fun createUsersRepository(it: DefinitionParameters): IUsersRepository {
        val api = locator.get<UsersApi>(TypeQualifier(UsersApi::class), emptyParametersHolder())
        // The DAO is looked up after the API, and both must be resolvable from the same locator
        // before UsersRepository can be built.
        val usersDao = locator.get<UsersDao>(TypeQualifier(UsersDao::class), emptyParametersHolder())
        return UsersRepository(api, usersDao)
    }
}
