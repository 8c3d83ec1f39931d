/*
 * Keeps locally stored replies, grouped by parent message, in step with the server and exposes
 * them as windows of contiguous replies. getReplies maps each database emission to domain replies
 * and splits them into RepliesWindow segments. fetchRepliesUp and fetchRepliesDown page up to 20
 * replies before or after a window, store them through saveWindowResponse and then run
 * fetchRepliesUpdates, which asks the server for changes in every stored segment since the last
 * fetch time kept in keyValueDao. Create, delete, edit and report call the API first and write to
 * the database only after a non-failing response, changing the parent message's repliesCount on
 * create and delete.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.CreateMessageBody
import com.syrotec.internal.api.body.ReportReplyBody
import com.syrotec.internal.api.body.UpdateReplyBody
import com.syrotec.internal.api.response.ActionResponse
import com.syrotec.internal.api.response.DeletedReplyResponse
import com.syrotec.internal.api.response.GetRepliesResponse
import com.syrotec.internal.api.response.ReplyResponse
import com.syrotec.internal.api.rest.RepliesApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.data.mappers.mapToReply
import com.syrotec.internal.data.mappers.mapToReplyEntity
import com.syrotec.internal.data.mappers.mapToUserEntity
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.data.repository.messages.MessagesStorageMediator
import com.syrotec.internal.data.util.node.Node
import com.syrotec.internal.data.util.node.ReplyEntityNode
import com.syrotec.internal.data.util.node.ReplyNode
import com.syrotec.internal.data.util.sortTopologically
import com.syrotec.internal.data.util.splitTopologically
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.RepliesDao
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.database.model.ReplyEntity
import com.syrotec.internal.domain.model.OutgoingReply
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.IRepliesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RepliesRepository(
    private val api: RepliesApi,
    private val filesRepository: IFilesRepository,
    private val messagesMediator: MessagesStorageMediator,
    private val usersDao: UsersDao,
    private val repliesDao: RepliesDao,
    private val keyValueDao: KeyValueDao,
) : IRepliesRepository {
    
    private fun List<Reply>.toReplyNodes(): List<ReplyNode> = map { ReplyNode(it) }
    
    /**
     * Assumes every node wraps a Reply, as toReplyNodes produces; a node holding any other type
     * makes the cast throw ClassCastException.
     */
    private fun List<Node<*>>.extractReplies(): List<Reply> = map { it.data as Reply }
    
    /**
     * An empty list yields a single empty window rather than no windows; otherwise replies are
     * ordered with sortTopologically and cut with splitTopologically into segments, and each
     * segment becomes one window sharing the given chatId and parentMessageId.
     */
    private fun buildWindows(
        replies: List<Reply>,
        chatId: Long,
        parentMessageId: Long,
    ): List<RepliesWindow> {
        if (replies.isEmpty()) {
            return listOf(RepliesWindow.emptyWindow(chatId, parentMessageId))
        }
        val sorted = replies.toReplyNodes().sortTopologically()
        val windowsSorted = sorted.splitTopologically()
        val windows = windowsSorted.map { window -> RepliesWindow(
            chatId = chatId,
            parentMessageId = parentMessageId,
            replies = window.extractReplies())
        }
        return windows
    }
    
    /**
     * Each emission of the DAO flow is rebuilt into windows, with currentProfileId read from
     * keyValueDao for every reply mapped; the mapping runs on Dispatchers.Default, and conflate
     * drops intermediate lists when the collector is slower, so it receives only the latest one.
     */
    override suspend fun getReplies(
        chatId: Long,
        parentMessageId: Long,
    ): Flow<List<RepliesWindow>> {
        return repliesDao.getRepliesFlow(parentMessageId)
            .map { replies -> replies.map { it.mapToReply(currentProfileId) } }
            .map { buildWindows(it, chatId, parentMessageId) }
            .flowOn(Dispatchers.Default)
            .conflate()
    }
    
    /**
     * A window without a first reply returns success with no network call. Otherwise up to 20
     * replies before it are fetched and saved, and the result of the follow-up update sync is
     * returned, so a sync failure is reported even though the page is already stored.
     */
    override suspend fun fetchRepliesUp(window: RepliesWindow): Result<Unit, Throwable> {
        log("syrotec-data", "fetchRepliesUp for window $window")
        
        val firstReplyId = window.firstReplyId ?: return Result.success(Unit)
        
        val response = api.getBefore(
            chatId = window.chatId,
            messageId = window.parentMessageId,
            replyId = firstReplyId,
            limit = 20
        )
        
        response.toException()?.let { return Result.failure(it) }
        
        // The cast relies on toException returning null only for a Success response; for any other
        // response it throws ClassCastException.
        val body = (response as NetworkResponse.Success<GetRepliesResponse>).body
        
        saveWindowResponse(window, body)
        return fetchRepliesUpdates(
            window.chatId,
            window.parentMessageId
        )
    }
    
    override suspend fun fetchRepliesDown(window: RepliesWindow): Result<Unit, Throwable> {
        log("syrotec-data", "fetchRepliesDown for window $window")
        
        // Without a last reply there is nothing to page after, so the thread's first and last
        // pages are loaded instead.
        val lastReplyId = window.lastReplyId ?: return fetchWindow(window)
        
        val response = api.getAfter(
            chatId = window.chatId,
            messageId = window.parentMessageId,
            replyId = lastReplyId,
            limit = 20
        )
        response.toException()?.let { return Result.failure(it) }
        
        val body = (response as NetworkResponse.Success<GetRepliesResponse>).body
        
        saveWindowResponse(window, body)
        return fetchRepliesUpdates(
            window.chatId,
            window.parentMessageId
        )
    }
    
    /**
     * Both requests must succeed before either page is saved, so a failure of the second leaves
     * the database unchanged. Unlike the paging methods, it does not run fetchRepliesUpdates
     * afterwards.
     */
    private suspend fun fetchWindow(
        window: RepliesWindow,
    ): Result<Unit, Throwable> {
        // Try to get the first replies of the chat
        val initialResultFirst =
            api.getFirst(
                chatId = window.chatId,
                messageId = window.parentMessageId,
                limit = 20
            )
        initialResultFirst.toException()?.let { return Result.failure(it) }
        
        // Then try to get the last replies of the chat
        val initialResultLast =
            api.getLast(
                chatId = window.chatId,
                messageId = window.parentMessageId,
                limit = 20
            )
        initialResultLast.toException()?.let { return Result.failure(it) }
        
        saveWindowResponse(
            window = window,
            response = (initialResultFirst as NetworkResponse.Success<GetRepliesResponse>).body,
        )
        saveWindowResponse(
            window = window,
            response = (initialResultLast as NetworkResponse.Success<GetRepliesResponse>).body,
        )
        return Result.success(Unit)
    }
    
    /**
     * Runs under the shared mutex so concurrent syncs cannot interleave their reads and writes of
     * the last fetch time. Stored replies are regrouped into contiguous segments, each reduced to
     * its first and last replyId, and the server is asked for updates in each range since
     * lastFetchTime, which is 0 when none is stored. With no stored replies, the loop does not run
     * and the method returns success.
     */
    private suspend fun fetchRepliesUpdates(
        chatId: Long,
        parentMessageId: Long,
    ): Result<Unit, Throwable>
        = mutex.withLock {
        val lastFetchTime = keyValueDao.getRepliesLastFetchTime(parentMessageId) ?: 0L
        
        // Holds the earliest fetchTime seen across all segment responses; for example, segments
        // returning 500 and 480 leave 480.
        var nextFetchAt: Long? = null
        
        val repliesEntities = repliesDao.getReplies(parentMessageId).map { ReplyEntityNode(it) }
        val sorted = repliesEntities
            .sortTopologically()
            .splitTopologically()
            .map { segment ->
                segment.map { node -> node.data as ReplyEntity }
            }.map { segment -> segment.first().replyId to segment.last().replyId }
        
        log("syrotec-data", "fetchRepliesUpdates for message $parentMessageId. Windows: ${sorted.map { "${it.first}->${it.second}" }}")
        
        for ((firstReplyId, lastReplyId) in sorted) {
            val response = api.getUpdates(
                chatId = chatId,
                messageId = parentMessageId,
                startMessageId = firstReplyId,
                endMessageId = lastReplyId,
                lastUpdatedTime = lastFetchTime,
            )
            // A failed segment returns at once: segments handled earlier stay written, but the
            // last fetch time is not advanced.
            response.toException()?.let { return Result.failure(it) }
            
            with((response as NetworkResponse.Success<GetRepliesResponse>).body) {
                fetchTime?.let { newFetchAt ->
                    if (nextFetchAt == null || newFetchAt < nextFetchAt!!) {
                        nextFetchAt = newFetchAt
                    }
                }
                
                val replies = replies.map { it.mapToReplyEntity() }
                
                repliesDao.insert(replies)
            }
            
            checkForDeletedReplies(response)
        }
        
        // The timestamp is written only when it is later than the stored one, so it never moves
        // backwards; if no response carried a fetchTime, it stays unchanged.
        nextFetchAt?.let { nextFetchTimestamp ->
            if (nextFetchTimestamp > lastFetchTime) {
                keyValueDao.setRepliesLastFetchTime(
                    parentMessageId = parentMessageId,
                    fetchTime = nextFetchTimestamp
                )
            }
        }

        return Result.success(Unit)
    }
    
    /**
     * Removes the replies the server lists as deleted, with no DAO call when the list is empty;
     * like the caller, it assumes a Success response.
     */
    private suspend fun checkForDeletedReplies(
        response: NetworkResponse<GetRepliesResponse, *>,
    ) {
        val deletedRepliesIds = (response as NetworkResponse.Success<GetRepliesResponse>).body.deletedRepliesIds
        if (deletedRepliesIds.isNotEmpty()) {
            repliesDao.delete(deletedRepliesIds)
        }
    }
    
    /**
     * The response's fetchTime is stored only when none exists yet for this parent message, so
     * paging never overwrites a time that fetchRepliesUpdates has advanced.
     */
    private suspend fun saveWindowResponse(
        window: RepliesWindow,
        response: GetRepliesResponse,
    ) {
        usersDao.insert(response.authors.map { it.mapToUserEntity() })
        repliesDao.insert(response.replies.map { it.mapToReplyEntity() })
        response.fetchTime?.let { fetchTime ->
            if (keyValueDao.getRepliesLastFetchTime(window.parentMessageId) == null) {
                keyValueDao.setRepliesLastFetchTime(
                    parentMessageId = window.parentMessageId,
                    fetchTime = fetchTime
                )
            }
        }
    }
    
    override suspend fun createReply(
        reply: OutgoingReply,
    ): Result<Long, Throwable> {
        // Only image replies upload a file. A text reply has no upload result, so imageId and
        // previewId are sent as null.
        val uploadResult = when (reply) {
            is OutgoingReply.ImageWithTextReply ->  filesRepository.uploadImage(reply.file)
            is OutgoingReply.TextReply -> null
        }
        
        // An upload failure returns before the create request, so no reply is sent without its
        // image.
        uploadResult?.failureOrNull()?.let {
            return Result.failure(it)
        }
        
        val response = api.create(
            chatId = reply.chatId,
            messageId = reply.parentMessageId,
            body = CreateMessageBody(
                type = reply.type.value,
                mimeType = reply.mimeType.value,
                text = when (reply) {
                    is OutgoingReply.ImageWithTextReply -> reply.text
                    is OutgoingReply.TextReply -> reply.text
                },
                imageId = uploadResult?.getOrNull()?.id,
                previewId = uploadResult?.getOrNull()?.previewId
            ),
        )
        response.toException()?.let { return Result.failure(it) }
        
        val newReplyRaw = (response as NetworkResponse.Success<ReplyResponse>).body
        val newReply = newReplyRaw.mapToReplyEntity()
        
        // The reply as returned by the server is stored, and its replyId from that response is
        // what the caller receives.
        repliesDao.insert(listOf(newReply))
        messagesMediator.update(reply.parentMessageId, IncrementRepliesCountLambda)
        
        return Result.success(newReply.reply.replyId)
    }
    
    /**
     * After any non-failing response, local state changes even when body.success is false: the
     * reply is marked deleted, the parent's repliesCount is lowered by one and the row is removed.
     * Only the prevId update depends on success, and body.success is what the caller receives.
     */
    override suspend fun deleteReply(
        reply: Reply,
    ): Result<Boolean, Throwable> {
        val response = api.delete(
            chatId = reply.common.chatId,
            messageId = reply.common.parentMessageId,
            replyId = reply.common.id,
        )
        response.toException()?.let { return Result.failure(it) }
        
        val body = (response as NetworkResponse.Success<DeletedReplyResponse>).body
        
        // Update database
        if (body.success) {
            // Apply prev_id returned by the server
            val bodyEntity = body.mapToReplyEntity()
            // The update is keyed by the replyId in the response, not by the deleted reply, and
            // sets that reply's prevId to the value the server sent.
            repliesDao.update(bodyEntity.reply.replyId, ApplyReplyPrevIdLambda(bodyEntity))
        }
        repliesDao.update(reply.common.id, MarkReplyDeletedLambda)
        messagesMediator.update(reply.common.parentMessageId, DecrementRepliesCountLambda)
        repliesDao.delete(listOf(reply.common.id))
        
        return Result.success(body.success)
    }
    
    /**
     * The stored reply gets the new text and its isEdit flag only when the server reports success.
     */
    override suspend fun editReply(
        reply: Reply,
        newContent: String,
    ): Result<Boolean, Throwable> {
        val response = api.update(
            chatId = reply.common.chatId,
            messageId = reply.common.parentMessageId,
            replyId = reply.common.id,
            body = UpdateReplyBody(
                content = newContent
            )
        )
        response.toException()?.let { return Result.failure(it) }
        
        val body = (response as NetworkResponse.Success<ActionResponse>).body
        
        if (body.success) {
            // Update database
            repliesDao.update(reply.common.id, UpdateReplyContentLambda(newContent))
        }
        
        return Result.success(body.success)
    }
    
    /**
     * Read from keyValueDao on each access rather than cached, so it can be null and always
     * reflects the currently stored profile.
     */
    private val currentProfileId: Long?
        get() = keyValueDao.getProfileId()
    
    /**
     * The request carries only chatId and replyId, and the reply is flagged as reported locally
     * only when the server reports success.
     */
    override suspend fun report(
        reply: Reply,
    ): Result<Boolean, Throwable> {
        val response = api.report(
            body = ReportReplyBody(
                chatId = reply.common.chatId,
                replyId = reply.common.id
            )
        )
        response.toException()?.let { return Result.failure(it) }
        
        val body = (response as NetworkResponse.Success<ActionResponse>).body
        
        if (body.success) {
            // Update database
            repliesDao.update(reply.common.id, MarkReplyReportedLambda)
        }
        
        return Result.success(body.success)
    }
    
    companion object {
        /**
         * Lives in the companion object, so every RepliesRepository instance shares this one lock
         * for fetchRepliesUpdates.
         */
        private val mutex = Mutex()
    }
}
