/*
 * Mirrors the message storage for replies: each reply row, keyed by replyId and grouped by
 * parentMessageId, links by contentId to a row in the message_content table that messages also
 * use. insert swaps in new content and deletes the content of replaced replies, and
 * update(replyId, transform) edits one reply and its content together in a transaction.
 */
package com.syrotec.internal.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.syrotec.internal.database.model.MessageContentEntity
import com.syrotec.internal.database.model.ReplyEntity
import com.syrotec.internal.database.model.ReplyFull
import com.syrotec.internal.database.model.ReplyWithContent
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RepliesDao {

    @Query("SELECT * FROM reply WHERE replyId in (:replyIds)")
    abstract fun getReplies(replyIds: List<Long>): List<ReplyEntity>

    @Query("SELECT * FROM reply WHERE parentMessageId = :messageId ORDER BY createdAt ASC")
    abstract fun getReplies(messageId: Long): List<ReplyEntity>

    @Query("SELECT * FROM reply WHERE parentMessageId = :messageId ORDER BY createdAt ASC")
    @Transaction
    abstract fun getRepliesFlow(messageId: Long): Flow<List<ReplyFull>>

    @Query("SELECT * FROM reply WHERE replyId = :replyId")
    @Transaction
    abstract suspend fun getReply(replyId: Long): ReplyFull?

    @Insert(entity = MessageContentEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertContent(repliesContent: List<MessageContentEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLinkedWithContent(replies: List<ReplyEntity>)

    @Update(entity = MessageContentEntity::class)
    abstract suspend fun update(messageContent: MessageContentEntity)

    @Update
    abstract suspend fun update(reply: ReplyEntity)

    @Query("DELETE FROM message_content WHERE contentId in (:ids)")
    abstract suspend fun deleteContent(ids: List<Long>)

    @Query("DELETE FROM reply WHERE replyId in (:ids)")
    abstract suspend fun delete(ids: List<Long>)

    @Transaction
    open suspend fun insert(replies: List<ReplyWithContent>) {
        // These rows are fetched first, since the REPLACE insert below would overwrite the
        // contentId needed to find the old content.
        val oldReplies = getReplies(replies.map { it.reply.replyId })

        val contentIds = insertContent(replies.map { it.replyContent })
        // Returned ids match the input order, so contentIds[index] belongs to replies[index].
        val linkedMessages = replies.mapIndexed { index, reply ->
            reply.reply.copy(contentId = contentIds[index])
        }
        insertLinkedWithContent(linkedMessages)

        // No previous replies means there is no stale content to remove, and no DELETE runs with
        // an empty IN list.
        if (oldReplies.isEmpty()) return
        deleteContent(oldReplies.map { it.contentId })
    }

    @Transaction
    open suspend fun update(
        replyId: Long,
        transform: (ReplyFull) -> ReplyFull
    ) {
        // Unknown reply ids are ignored.
        val oldReplyFull = getReply(replyId) ?: return
        val newReplyFull = transform(oldReplyFull)
        // Throws if the transform relinks the reply to another content row; the check runs before
        // any write.
        require(oldReplyFull.content.contentId == newReplyFull.content.contentId)
        // The content is written first, then the reply row, both inside the same transaction.
        update(newReplyFull.content)
        update(newReplyFull.reply)
    }
}
