/*
 * Builds a SearchRepository as a function of DefinitionParameters, the shape of a locator creation
 * block, pulling SearchApi from the given locator on each call.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.rest.SearchApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.SearchRepository
import com.syrotec.internal.domain.repository.ISearchRepository

class SearchRepositoryFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> ISearchRepository {

    override fun invoke(parameters: DefinitionParameters): ISearchRepository {
        // The incoming parameters are not used; SearchApi is resolved by its type qualifier with
        // empty parameters.
        return SearchRepository(
            searchApi = locator.get(TypeQualifier(SearchApi::class), emptyParametersHolder())
        )
    }
}
