/*
 * Declares reading policies as a flow, whose Result failure type is Unit, and fetching them, which
 * fails with a Throwable.
 */
package com.syrotec.internal.domain.repository

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.Policy
import kotlinx.coroutines.flow.Flow

interface IPoliciesRepository {
    suspend fun getPolicies(): Result<Flow<List<Policy>>, Unit>

    suspend fun fetchPolicies(): Result<Unit, Throwable>
}
