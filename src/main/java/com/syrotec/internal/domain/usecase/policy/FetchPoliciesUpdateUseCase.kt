/*
 * Asks the policies repository to fetch policies and reports only success or a CommonError, with
 * no payload.
 */
package com.syrotec.internal.domain.usecase.policy

import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.repository.IPoliciesRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

class FetchPoliciesUpdateUseCase(
    private val policiesRepository: IPoliciesRepository
) : UseCase<Unit, CommonError> {
    
    /**
     * Any failure's throwable is converted through CommonError.fromThrowable.
     */
    override suspend fun execute() =
        policiesRepository.fetchPolicies()
            .mapFailure { CommonError.fromThrowable(it) }
}
