/*
 * Declares replies under a parent message in a chat. getReplies streams windows of replies, while
 * the create, edit, delete, report and window fetch calls return a Result with a Throwable
 * failure.
 */
package com.syrotec.internal.domain.repository

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.OutgoingReply
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.model.Reply
import kotlinx.coroutines.flow.Flow

interface IRepliesRepository {
    suspend fun getReplies(chatId: Long, parentMessageId: Long): Flow<List<RepliesWindow>>
    suspend fun createReply(reply: OutgoingReply): Result<Long, Throwable>
    suspend fun editReply(reply: Reply, newContent: String): Result<Boolean, Throwable>
    suspend fun deleteReply(reply: Reply): Result<Boolean, Throwable>
    suspend fun report(reply: Reply): Result<Boolean, Throwable>
    /**
     * Both fetches take a window and return Unit, so any fetched replies are not handed back here.
     */
    suspend fun fetchRepliesUp(window: RepliesWindow): Result<Unit, Throwable>
    suspend fun fetchRepliesDown(window: RepliesWindow): Result<Unit, Throwable>
}
