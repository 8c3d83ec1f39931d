/*
 * Builds search use cases over one ISearchRepository that is held for the factory's life, and
 * every getter returns a new instance. Starting and extending a search both take the query string,
 * while results are read through a separate Flow of SearchQueryResult that takes no arguments.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.SearchQueryResult
import com.syrotec.internal.domain.repository.ISearchRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.search.GetSearchFlowUseCase
import com.syrotec.internal.domain.usecase.search.SearchMoreUseCase
import com.syrotec.internal.domain.usecase.search.SearchUseCase

import kotlinx.coroutines.flow.Flow

class SearchUseCaseFactory(
    private val searchRepository: ISearchRepository,
) {
    fun getSearchUseCase(query: String): UseCase<Unit, CommonError> = SearchUseCase(searchRepository, query)

    fun getSearchFlowUseCase(): UseCase<Flow<SearchQueryResult>, Unit> = GetSearchFlowUseCase(searchRepository)

    fun getSearchMoreUseCase(query: String): UseCase<Unit, CommonError> = SearchMoreUseCase(searchRepository, query)
}
