package com.syrotec.internal.domain.usecase.policy

import com.syrotec.internal.domain.repository.IPoliciesRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetPoliciesUseCase(
    private val policiesRepository: IPoliciesRepository
) : UseCase {
    /**
     * The repository result is returned unchanged; failures are not converted to CommonError.
     */
    override suspend fun execute() = policiesRepository.getPolicies()
}
