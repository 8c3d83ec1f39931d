/*
 * Declares search as a flow of results, plus calls that start or extend a query, each returning a
 * Result.
 */
package com.syrotec.internal.domain.repository

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.SearchQueryResult
import kotlinx.coroutines.flow.Flow

interface ISearchRepository {
    suspend fun getSearchFlow(): Result<Flow<SearchQueryResult>, Unit>

    suspend fun searchByQuery(query: String): Result<Unit, Throwable>

    suspend fun searchMore(query: String): Result<Unit, Throwable>
}
