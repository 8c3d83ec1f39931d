/*
 * Retrofit declarations for reading, paging, changing and reporting chat messages, plus liking and
 * unliking them. Reads put chatId in the path and page either from an end (first, last), around a
 * known message id (after, before, by id), or by offset within a filtered window. getUpdates
 * fetches changes for an id range. Every call suspends and yields a NetworkResponse whose error
 * side is ErrorResponse.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.CreateMessageBody
import com.syrotec.internal.api.body.ItemIdBody
import com.syrotec.internal.api.body.ReportMessageBody
import com.syrotec.internal.api.body.UpdateMessageBody
import com.syrotec.internal.api.response.ActionResponse
import com.syrotec.internal.api.response.DeletedMessageResponse
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.api.response.GetMessagesResponse
import com.syrotec.internal.api.response.MessageResponse
import com.syrotec.internal.api.response.UpdateMessagesResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessagesApi {
    /**
     * Here limit is a path segment, unlike the other reads, which send it as a query parameter.
     */
    @GET("/v2/chats/{chatId}/messages/{messageId}/limit/{limit}")
    suspend fun getMessageById(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Path("limit") limit: Int
    ): NetworkResponse<GetMessagesResponse, ErrorResponse>

    /**
     * Kotlin callers that omit authors send authors=true. Retrofit writes the Boolean with
     * toString, so the URL carries true or false.
     */
    @GET("/v2/chats/{chatId}/messages/last")
    suspend fun getLast(
        @Path("chatId") chatId: Long,
        @Query("limit") limit: Int,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetMessagesResponse, ErrorResponse>

    @GET("/v2/chats/{chatId}/messages/first")
    suspend fun getFirst(
        @Path("chatId") chatId: Long,
        @Query("limit") limit: Int,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetMessagesResponse, ErrorResponse>

    /**
     * The anchor message goes in the query as id. For example, chatId 7, id 120 and limit 20 give
     * /v2/chats/7/messages/after?id=120&limit=20&authors=true.
     */
    @GET("/v2/chats/{chatId}/messages/after")
    suspend fun getAfter(
        @Path("chatId") chatId: Long,
        @Query("id") messageId: Long,
        @Query("limit") limit: Int,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetMessagesResponse, ErrorResponse>

    @GET("/v2/chats/{chatId}/messages/before")
    suspend fun getBefore(
        @Path("chatId") chatId: Long,
        @Query("id") messageId: Long,
        @Query("limit") limit: Int,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetMessagesResponse, ErrorResponse>

    /**
     * When lastUpdatedTime is null, Retrofit leaves time out of the URL. The filter string is
     * URL-encoded as a query value.
     */
    @GET("/v2/chats/{chatId}/messages/window")
    suspend fun getWindowByFilter(
        @Path("chatId") chatId: Long,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("filter") filter: String,
        @Query("time") lastUpdatedTime: Long?,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetMessagesResponse, ErrorResponse>

    /**
     * Unlike the page reads, this returns UpdateMessagesResponse and takes no limit or authors
     * flag. A null time is omitted from the query.
     */
    @GET("/v2/chats/{chatId}/messages/updates")
    suspend fun getUpdates(
        @Path("chatId") chatId: Long,
        @Query("startId") startMessageId: Long,
        @Query("endId") endMessageId: Long,
        @Query("time") lastUpdatedTime: Long?
    ): NetworkResponse<UpdateMessagesResponse, ErrorResponse>

    @POST("/v2/chats/{chatId}/messages/")
    suspend fun create(
        @Path("chatId") chatId: Long,
        @Body body: CreateMessageBody
    ): NetworkResponse<MessageResponse, ErrorResponse>

    @PUT("/v2/chats/{chatId}/messages/{messageId}")
    suspend fun update(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Body body: UpdateMessageBody
    ): NetworkResponse<ActionResponse, ErrorResponse>

    @DELETE("/v2/chats/{chatId}/messages/{messageId}")
    suspend fun delete(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long
    ): NetworkResponse<DeletedMessageResponse, ErrorResponse>

    /**
     * Like and unlike sit outside the chat path, so the message is identified only by the
     * ItemIdBody.
     */
    @POST("/v2/likes/likeMessage")
    suspend fun like(
        @Body body: ItemIdBody
    ): NetworkResponse<ActionResponse, ErrorResponse>

    @POST("/v2/likes/unlikeMessage")
    suspend fun unlike(
        @Body body: ItemIdBody
    ): NetworkResponse<ActionResponse, ErrorResponse>

    @POST("/v2/reports/messages")
    suspend fun report(
        @Body body: ReportMessageBody
    ): NetworkResponse<ActionResponse, ErrorResponse>
}
