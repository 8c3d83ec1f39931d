/*
 * Assembles the LogoutHandler implementation behind ILogoutHandler from three locator lookups: the
 * profile repository, the whole SyroTec database and the key-value DAO. Calling the factory as a
 * function runs the lookups in order and then calls the constructor. Each call therefore yields a
 * newly constructed handler, while the lifetimes of its dependencies are left to the locator.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.LogoutHandler
import com.syrotec.internal.database.SyroTecDatabase
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.domain.ILogoutHandler
import com.syrotec.internal.domain.repository.IProfileRepository

class LogoutHandlerFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> ILogoutHandler {
    private fun createLogoutHandler(it: DefinitionParameters): ILogoutHandler {
        // If any of the three lookups throws, the exception propagates before LogoutHandler is
        // constructed, so no partly wired handler is returned.
        val profileRepository =
            locator.get(
                qualifier = TypeQualifier(IProfileRepository::class),
                parameters = emptyParametersHolder()
            ) as IProfileRepository
        val database =
            locator.get(
                qualifier = TypeQualifier(SyroTecDatabase::class),
                parameters = emptyParametersHolder()
            ) as SyroTecDatabase
        val keyValueDao =
            locator.get(
                qualifier = TypeQualifier(KeyValueDao::class),
                parameters = emptyParametersHolder()
            ) as KeyValueDao
        return LogoutHandler(
            profileRepository = profileRepository,
            database = database,
            keyValueDao = keyValueDao
        )
    }

    override fun invoke(it: DefinitionParameters): ILogoutHandler {
        return createLogoutHandler(it)
    }
}
