/*
 * Hands back whatever the policies repository returns for getPolicies, unchanged, as a use case
 * whose value is a Flow of policy lists.
 */
package com.syrotec.internal.domain.usecase.policy

import kotlinx.coroutines.flow.Flow
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.repository.IPoliciesRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetPoliciesUseCase(
    private val policiesRepository: IPoliciesRepository
) : UseCase<Flow<List<Policy>>, Unit> {
    override suspend fun execute() = policiesRepository.getPolicies()
}
