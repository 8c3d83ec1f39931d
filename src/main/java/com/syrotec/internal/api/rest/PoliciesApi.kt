/*
 * Fetches the policies with a bodiless GET, returning GetPoliciesResponse on success and
 * ErrorResponse on error.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.api.response.GetPoliciesResponse
import retrofit2.http.GET

interface PoliciesApi {
    @GET("/v2/policies")
    suspend fun getPolicies(): NetworkResponse<GetPoliciesResponse, ErrorResponse>
}
