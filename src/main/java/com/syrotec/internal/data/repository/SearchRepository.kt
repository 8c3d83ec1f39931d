/*
 * Keeps the latest search query and its results in a state flow and fills it from the search API
 * in pages of 20. getSearchFlow exposes that state read-only; searchByQuery replaces it with the
 * first page for a query, and searchMore appends the next page only when the stored query matches
 * and the stored count is a multiple of 20. API errors are returned as failures and leave the
 * state unchanged.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.rest.SearchApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.data.mappers.mapToSearchResult
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.domain.model.SearchQueryResult
import com.syrotec.internal.domain.repository.ISearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchRepository(
    private val searchApi: SearchApi
) : ISearchRepository {
    /**
     * Starts with an empty query and no results, so collectors receive a value before any search
     * runs.
     */
    private val queryState = MutableStateFlow(
        SearchQueryResult("", emptyList())
    )

    override suspend fun getSearchFlow(): Result<Flow<SearchQueryResult>, Unit> {
        return Result.success(queryState.asStateFlow())
    }

    override suspend fun searchByQuery(query: String): Result<Unit, Throwable> {
        // Queries shorter than two characters only clear the results
        if (query.length < 2) {
            queryState.emit(
                SearchQueryResult(query, emptyList())
            )
            return Result.success(Unit)
        }

        // Requests 20 items from offset 0; the results replace any earlier ones rather than adding
        // to them.
        val response = searchApi.search(query, 20, 0)
        val error = response.toException()

        if (error != null) {
            return Result.failure(error)
        }

        // A null error is treated as success here, so the response is cast to
        // NetworkResponse.Success.
        val body = (response as NetworkResponse.Success).body
        val results = body.items.map { it.mapToSearchResult(body.authors) }

        queryState.emit(
            SearchQueryResult(query, results)
        )

        return Result.success(Unit)
    }

    override suspend fun searchMore(query: String): Result<Unit, Throwable> {
        val state = queryState.value
        // A call for a query other than the stored one does nothing and still reports success.
        if (state.query != query) {
            return Result.success(Unit)
        }

        // A page that is not full means there is nothing more to load
        val count = state.results.size
        // For example, 40 stored results fetch from offset 40 while 35 return at once; zero
        // results also pass and request offset 0.
        if (count % 20 != 0) {
            return Result.success(Unit)
        }

        val response = searchApi.search(query, 20, count)
        val error = response.toException()

        if (error != null) {
            return Result.failure(error)
        }

        val body = (response as NetworkResponse.Success).body
        val results = body.items.map { it.mapToSearchResult(body.authors) }

        // The page is appended only if the state is still the one read above; if another search
        // replaced it meanwhile, the page is dropped and success is still returned.
        queryState.compareAndSet(
            state,
            state.copy(
                results = state.results + results
            )
        )

        return Result.success(Unit)
    }
}
