/*
 * Declares the chat-topic REST calls as Retrofit suspend functions. Each returns a NetworkResponse
 * that holds either the typed success body or an ErrorResponse. Reads cover incremental updates,
 * an offset-paged window and a single topic. Writes cover create and update with the same
 * CreateTopicBody, join, leave, mute and unmute toggles, and reporting.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.CreateTopicBody
import com.syrotec.internal.api.body.ReportTopicBody
import com.syrotec.internal.api.response.ActionResponse
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.api.response.GetTopicResponse
import com.syrotec.internal.api.response.GetTopicsResponse
import com.syrotec.internal.api.response.TopicResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TopicsApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for
     * lastUpdatedTime sends the request with no time parameter at all.
     */
    @GET("/v2/chats/updates")
    suspend fun getUpdates(
        @Query("limit") limit: Int,
        @Query("time") lastUpdatedTime: Long?,
        @Query("authors") authors: Boolean = true,
    ): NetworkResponse<GetTopicsResponse, ErrorResponse>

    /**
     * Pages by limit and offset, so limit 20 with offset 40 asks for the third page of 20. Unlike
     * the other reads, authors has no default here and must always be passed.
     */
    @GET("/v2/chats/window")
    suspend fun getWindow(
        @Query("authors") authors: Boolean,
        @Query("field") field: String = "contentUpdatedAt",
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("order") order: String = "desc",
    ): NetworkResponse<GetTopicsResponse, ErrorResponse>

    @GET("/v2/chats/{chatId}")
    suspend fun getTopic(
        @Path("chatId") chatId: Long,
        @Query("authors") authors: Boolean = true,
    ): NetworkResponse<GetTopicResponse, ErrorResponse>

    /**
     * Sends the full CreateTopicBody for the topic at chatId, the same body shape that create
     * posts.
     */
    @PUT("/v2/chats/{chatId}")
    suspend fun update(
        @Path("chatId") chatId: Long,
        @Body body: CreateTopicBody,
    ): NetworkResponse<TopicResponse, ErrorResponse>

    @POST("/v2/chats")
    suspend fun create(
        @Body body: CreateTopicBody,
    ): NetworkResponse<TopicResponse, ErrorResponse>

    @POST("/v2/chats/{chatId}/join")
    suspend fun join(
        @Path("chatId") chatId: Long,
    ): NetworkResponse<ActionResponse, ErrorResponse>

    @POST("/v2/chats/{chatId}/leave")
    suspend fun leave(
        @Path("chatId") chatId: Long,
    ): NetworkResponse<ActionResponse, ErrorResponse>

    @POST("/v2/chats/{chatId}/mute")
    suspend fun mute(
        @Path("chatId") chatId: Long,
    ): NetworkResponse<ActionResponse, ErrorResponse>

    @POST("/v2/chats/{chatId}/unmute")
    suspend fun unmute(
        @Path("chatId") chatId: Long,
    ): NetworkResponse<ActionResponse, ErrorResponse>

    /**
     * The path carries no chat id, so the reported topic is named only by what ReportTopicBody
     * holds.
     */
    @POST("/v2/reports/chats")
    suspend fun report(
        @Body body: ReportTopicBody,
    ): NetworkResponse<ActionResponse, ErrorResponse>
}
