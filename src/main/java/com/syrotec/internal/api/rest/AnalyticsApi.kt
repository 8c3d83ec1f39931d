/*
 * Declares the Retrofit endpoint that posts an AnalyticsBody to the metrics path; a success
 * carries no body, so its result type is Unit.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.AnalyticsBody
import com.syrotec.internal.api.response.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi {
    @POST("/v2/metrics")
    suspend fun sendAnalytics(
        @Body body: AnalyticsBody
    ): NetworkResponse<Unit, ErrorResponse>
}
