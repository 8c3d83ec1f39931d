/*
 * Sends a text query to the search endpoint with limit and offset as query parameters, which
 * Retrofit URL-encodes, and returns a SearchResponse.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.api.response.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET("/v2/search/all")
    suspend fun search(
        @Query("query") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): NetworkResponse<SearchResponse, ErrorResponse>
}
