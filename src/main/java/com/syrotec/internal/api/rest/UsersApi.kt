/*
 * Declares the one Retrofit call for reporting a user: it posts a ReportUserBody and returns an
 * ActionResponse or an ErrorResponse.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.ReportUserBody
import com.syrotec.internal.api.response.ActionResponse
import com.syrotec.internal.api.response.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface UsersApi {

    @POST("/v2/reports/users")
    suspend fun report(
        @Body body: ReportUserBody,
    ): NetworkResponse<ActionResponse, ErrorResponse>
}
