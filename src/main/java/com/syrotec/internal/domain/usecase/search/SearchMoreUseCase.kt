/*
 * Asks the repository to search more for the held query, keeping the success value and turning any
 * failure into a CommonError.
 */
package com.syrotec.internal.domain.usecase.search

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.ISearchRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class SearchMoreUseCase(
    private val searchRepository: ISearchRepository,
    private val query: String,
) : UseCase<Unit, CommonError> {
    override suspend fun execute(): Result<Unit, CommonError> {
        // The failure's error is cast to Throwable so CommonError.fromThrowable can build the
        // CommonError from it.
        return when (val result = searchRepository.searchMore(query)) {
            is Result.Success -> Result.success(result.value)
            is Result.Failure -> Result.failure(CommonError.fromThrowable(result.error as Throwable))
        }
    }
}
