/*
 * Exposes the repository's search results as a Flow of SearchQueryResult; execute returns that
 * flow directly.
 */
package com.syrotec.internal.domain.usecase.search

import kotlinx.coroutines.flow.Flow
import com.syrotec.internal.domain.model.SearchQueryResult
import com.syrotec.internal.domain.repository.ISearchRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetSearchFlowUseCase(
    private val searchRepository: ISearchRepository,
) : UseCase<Flow<SearchQueryResult>, Unit> {
    /**
     * The error type is Unit, and nothing is wrapped in a Result here.
     */
    override suspend fun execute() = searchRepository.getSearchFlow()
}
