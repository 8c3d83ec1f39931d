/*
 * Builds the PoliciesRepository behind IPoliciesRepository from two locator lookups, a PoliciesDao
 * and the policies REST API. It is handed to the locator as a function from DefinitionParameters
 * to the repository. Both the local DAO and the remote API are resolved before construction, so
 * the repository is never built with only one of them.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.rest.PoliciesApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.PoliciesDao
import com.syrotec.internal.data.repository.PoliciesRepository
import com.syrotec.internal.domain.repository.IPoliciesRepository

class PoliciesRepositoryFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> IPoliciesRepository {
    private fun createPoliciesRepository(it: DefinitionParameters): IPoliciesRepository {
        // PoliciesDao is imported from the data package, not from database.dao like the other DAOs
        // these factories request.
        val policiesDao =
            locator.get(
                qualifier = TypeQualifier(PoliciesDao::class),
                parameters = emptyParametersHolder()
            ) as PoliciesDao
        val policiesApi =
            locator.get(
                qualifier = TypeQualifier(PoliciesApi::class),
                parameters = emptyParametersHolder()
            ) as PoliciesApi
        return PoliciesRepository(
            policiesDao = policiesDao,
            policiesApi = policiesApi
        )
    }

    override fun invoke(it: DefinitionParameters): IPoliciesRepository {
        return createPoliciesRepository(it)
    }
}
