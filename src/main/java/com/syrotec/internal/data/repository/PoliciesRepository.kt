/*
 * Keeps policy values in the DAO and publishes them as a list through one shared state flow. The
 * flow is created on first access and seeded from the DAO's current values. fetchPolicies saves
 * the fetched key-value pairs, then emits a list rebuilt from the DAO, while getPolicies returns
 * that same flow.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.rest.PoliciesApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.data.PoliciesDao
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.domain.model.Policy
import com.syrotec.internal.domain.repository.IPoliciesRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PoliciesRepository(
    val policiesDao: PoliciesDao,
    val policiesApi: PoliciesApi
) : IPoliciesRepository {

    /**
     * Lazy, so the DAO is first read when fetchPolicies or getPolicies touches value.
     */
    val policiesState = lazy {
        MutableStateFlow(buildPolicies())
    }

    fun buildPolicies() = listOf(
        Policy.PushControl(policiesDao.pushControlEnabled),
        Policy.PushControlMessages(policiesDao.pushControlMessages),
        Policy.PushControlLikes(policiesDao.pushControlLikes),
        Policy.PushControlReplies(policiesDao.pushControlReplies),
        Policy.PushControlFeaturedTopic(policiesDao.pushControlFeaturedTopic),
        Policy.TopicCreationAllowed(policiesDao.creationAllowed),
    )

    override suspend fun fetchPolicies(): Result<Unit, Throwable> {
        val response = policiesApi.getPolicies()
        return response.toException()?.let {
            Result.failure(it)
        } ?: (response as NetworkResponse.Success).body.policies.associate {
            it.key to it.value
        }.let {
            policiesDao.savePolicies(it)

            // The list is rebuilt after saving, so collectors receive the values just stored.
            policiesState.value.emit(buildPolicies())
            Result.success(Unit)
        }
    }

    override suspend fun getPolicies(): Result<Flow<List<Policy>>, Unit> =
        Result.success(policiesState.value)
}
