/*
 * Retrofit declarations for replies under one message: paging, update polling, create, update,
 * delete and report. Every reply path nests both chatId and messageId, so both must be known.
 * Paging works from either end (first, last) or around a reply id (after, before), with limit and
 * an authors flag in the query. Creation reuses CreateMessageBody, while update and report take
 * reply-specific bodies.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.CreateMessageBody
import com.syrotec.internal.api.body.ReportReplyBody
import com.syrotec.internal.api.body.UpdateReplyBody
import com.syrotec.internal.api.response.ActionResponse
import com.syrotec.internal.api.response.DeletedReplyResponse
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.api.response.GetRepliesResponse
import com.syrotec.internal.api.response.ReplyResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RepliesApi {
    @GET("/v2/chats/{chatId}/messages/{messageId}/replies/last")
    suspend fun getLast(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Query("limit") limit: Int,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetRepliesResponse, ErrorResponse>

    /**
     * The reply anchor is sent as the query id while messageId stays in the path. For example,
     * chat 7, message 120, reply 5 and limit 10 give
     * /v2/chats/7/messages/120/replies/after?id=5&limit=10&authors=true.
     */
    @GET("/v2/chats/{chatId}/messages/{messageId}/replies/after")
    suspend fun getAfter(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Query("id") replyId: Long,
        @Query("limit") limit: Int,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetRepliesResponse, ErrorResponse>

    @GET("/v2/chats/{chatId}/messages/{messageId}/replies/before")
    suspend fun getBefore(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Query("id") replyId: Long,
        @Query("limit") limit: Int,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetRepliesResponse, ErrorResponse>

    @GET("/v2/chats/{chatId}/messages/{messageId}/replies/first")
    suspend fun getFirst(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Query("limit") limit: Int,
        @Query("authors") authors: Boolean = true
    ): NetworkResponse<GetRepliesResponse, ErrorResponse>

    /**
     * startMessageId and endMessageId are sent as startId and endId, and a null lastUpdatedTime
     * drops time from the query. It returns GetRepliesResponse, the same type as the page reads.
     */
    @GET("/v2/chats/{chatId}/messages/{messageId}/replies/updates")
    suspend fun getUpdates(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Query("startId") startMessageId: Long,
        @Query("endId") endMessageId: Long,
        @Query("time") lastUpdatedTime: Long?
    ): NetworkResponse<GetRepliesResponse, ErrorResponse>

    @POST("/v2/chats/{chatId}/messages/{messageId}/replies")
    suspend fun create(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Body body: CreateMessageBody
    ): NetworkResponse<ReplyResponse, ErrorResponse>

    @PUT("/v2/chats/{chatId}/messages/{messageId}/replies/{replyId}")
    suspend fun update(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Path("replyId") replyId: Long,
        @Body body: UpdateReplyBody
    ): NetworkResponse<ActionResponse, ErrorResponse>

    /**
     * Deletion returns DeletedReplyResponse rather than the ActionResponse that update returns.
     */
    @DELETE("/v2/chats/{chatId}/messages/{messageId}/replies/{replyId}")
    suspend fun delete(
        @Path("chatId") chatId: Long,
        @Path("messageId") messageId: Long,
        @Path("replyId") replyId: Long
    ): NetworkResponse<DeletedReplyResponse, ErrorResponse>

    /**
     * Reports go to a path outside the chat tree, so the reply is identified only through
     * ReportReplyBody.
     */
    @POST("/v2/reports/replies")
    suspend fun report(
        @Body body: ReportReplyBody
    ): NetworkResponse<ActionResponse, ErrorResponse>
}
