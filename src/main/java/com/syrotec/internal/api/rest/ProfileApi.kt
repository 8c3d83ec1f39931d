/*
 * Retrofit declarations for the signed-in user's profile, settings, user lookup and push token
 * registration. The profile is read with GET and replaced with PUT on the same path, and both
 * yield a ProfileResponse.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.GetUsersBody
import com.syrotec.internal.api.body.ProfileSettingsBody
import com.syrotec.internal.api.body.PushTokenRegistrationBody
import com.syrotec.internal.api.body.UpdateProfileBody
import com.syrotec.internal.api.response.ActionResponse
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.api.response.GetUsersResponse
import com.syrotec.internal.api.response.ProfileResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface ProfileApi {
    @GET("/v2/auth/user")
    suspend fun getProfile(): NetworkResponse<ProfileResponse, ErrorResponse>

    @PUT("/v2/auth/user")
    suspend fun updateProfile(
        @Body body: UpdateProfileBody
    ): NetworkResponse<ProfileResponse, ErrorResponse>

    @POST("/v2/auth/user/settings")
    suspend fun updateUserPolicies(
        @Body body: ProfileSettingsBody
    ): NetworkResponse<ActionResponse, ErrorResponse>

    /**
     * User lookup is a POST, so its criteria travel in GetUsersBody rather than in the URL.
     */
    @POST("/v2/auth/users")
    suspend fun getUsers(
        @Body body: GetUsersBody
    ): NetworkResponse<GetUsersResponse, ErrorResponse>

    /**
     * Register and unregister take the same body type but differ in result: register expects no
     * content (Unit), while unregister expects an ActionResponse.
     */
    @POST("/v2/push/register")
    suspend fun registerPushToken(
        @Body body: PushTokenRegistrationBody
    ): NetworkResponse<Unit, ErrorResponse>

    @POST("/v2/push/unregister")
    suspend fun unregisterPushToken(
        @Body body: PushTokenRegistrationBody
    ): NetworkResponse<ActionResponse, ErrorResponse>
}
