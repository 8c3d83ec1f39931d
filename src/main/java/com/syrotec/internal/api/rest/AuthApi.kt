/*
 * Retrofit declarations for registration, token refresh and account restore. Each is a suspend
 * call returning a NetworkResponse whose error side is ErrorResponse. Registration has four
 * overloads that share one path; the Kotlin compiler picks one by the static type of the body
 * argument, and that body class decides the JSON sent.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.RefreshTokenBody
import com.syrotec.internal.api.body.RegisterBody
import com.syrotec.internal.api.body.RegisterBodyId
import com.syrotec.internal.api.body.RegisterBodyNickname
import com.syrotec.internal.api.body.RegisterBodyNicknameId
import com.syrotec.internal.api.body.RestoreBody
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.api.response.LoginResponse
import com.syrotec.internal.api.response.TokenResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    /**
     * Every register overload posts to the same URL. The leading slash makes Retrofit resolve it
     * against the base URL's host, dropping any path on the base URL.
     */
    @POST("/v2/auth/register")
    suspend fun register(
        @Body body: RegisterBody
    ): NetworkResponse<LoginResponse, ErrorResponse>

    @POST("/v2/auth/register")
    suspend fun register(
        @Body body: RegisterBodyId
    ): NetworkResponse<LoginResponse, ErrorResponse>

    @POST("/v2/auth/register")
    suspend fun register(
        @Body body: RegisterBodyNickname
    ): NetworkResponse<LoginResponse, ErrorResponse>

    @POST("/v2/auth/register")
    suspend fun register(
        @Body body: RegisterBodyNicknameId
    ): NetworkResponse<LoginResponse, ErrorResponse>

    /**
     * Refresh yields a TokenResponse, while register and restore yield a LoginResponse.
     */
    @POST("/v2/auth/refresh")
    suspend fun refreshToken(
        @Body body: RefreshTokenBody
    ): NetworkResponse<TokenResponse, ErrorResponse>

    @POST("/v2/auth/restore")
    suspend fun restore(
        @Body body: RestoreBody,
    ): NetworkResponse<LoginResponse, ErrorResponse>
}
