package com.syrotec.internal.domain.usecase.search

import com.syrotec.internal.domain.repository.ISearchRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetSearchFlowUseCase(
    private val searchRepository: ISearchRepository,
) : UseCase {
    /**
     * No declared type here: returns whatever getSearchFlow returns, not a Result.
     */
    override suspend fun execute() = searchRepository.getSearchFlow()
}
