/*
 * Reads and writes chat messages, each a message row linked by contentId to a message_content row.
 * The Flow and MessageFull queries run under @Transaction so a message and its related data load
 * together. insert and the transform update keep that link consistent, writing content before the
 * message and removing content that was replaced.
 */
package com.syrotec.internal.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.syrotec.internal.database.model.MessageContentEntity
import com.syrotec.internal.database.model.MessageEntity
import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.database.model.MessageWithContent
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MessagesDao {

    @Query("SELECT * FROM message WHERE messageId in (:messageIds)")
    abstract fun getMessages(messageIds: List<Long>): List<MessageEntity>

    @Query("SELECT * FROM message WHERE chatId = :chatId ORDER BY createdAt ASC")
    abstract fun getMessages(chatId: Long): List<MessageEntity>

    @Query("SELECT * FROM message WHERE chatId = :chatId ORDER BY createdAt ASC")
    @Transaction
    abstract fun getMessagesFlow(chatId: Long): Flow<List<MessageFull>>

    @Query("SELECT * FROM message WHERE messageId = :messageId")
    @Transaction
    abstract suspend fun getMessageSuspend(messageId: Long): MessageFull?

    @Query("SELECT * FROM message WHERE messageId = :messageId")
    @Transaction
    abstract fun getMessageFlow(messageId: Long): Flow<MessageFull?>

    @Query("SELECT * FROM message WHERE messageId = :messageId")
    abstract fun getMessage(messageId: Long): MessageEntity?

    @Insert(entity = MessageContentEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertContent(messagesContent: List<MessageContentEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLinkedWithContent(messages: List<MessageEntity>)

    @Update(entity = MessageContentEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(messageContent: MessageContentEntity)

    @Update
    abstract suspend fun update(message: MessageEntity)

    @Query("DELETE FROM message_content WHERE contentId in (:ids)")
    abstract suspend fun deleteContent(ids: List<Long>)

    @Query("DELETE FROM message WHERE messageId in (:ids)")
    abstract suspend fun delete(ids: List<Long>)

    @Query("DELETE FROM reply WHERE parentMessageId in (:ids)")
    abstract suspend fun deleteReplies(ids: List<Long>)

    @Transaction
    open suspend fun insert(messages: List<MessageWithContent>) {
        // These rows are read before the REPLACE insert below overwrites them, since their old
        // contentId would be lost afterwards.
        val oldMessages = getMessages(messages.map { it.message.messageId })

        val contentIds = insertContent(messages.map { it.messageContent })
        // Pairs ids with messages by position: if the contents for messages 7 and 8 come back as
        // ids 10 and 11, message 7 links to 10 and message 8 links to 11.
        val linkedMessages = messages.mapIndexed { index, message ->
            message.message.copy(contentId = contentIds[index])
        }
        insertLinkedWithContent(linkedMessages)

        // Messages new to the table have no old content, and returning here also avoids a DELETE
        // with an empty IN list.
        if (oldMessages.isEmpty()) return
        // For example, message 7 that had content 3 now points to 10, so row 3 is deleted as
        // orphaned.
        deleteContent(oldMessages.map { it.contentId })
    }

    @Transaction
    open suspend fun update(
        messageId: Long,
        transform: (MessageFull) -> MessageFull
    ) {
        // A missing message is ignored silently.
        val oldMessagesFull = getMessageSuspend(messageId) ?: return
        val newMessagesFull = transform(oldMessagesFull)
        // The transform may change fields but not which content row is linked; otherwise require
        // throws before anything is written.
        require(oldMessagesFull.content.contentId == newMessagesFull.content.contentId)
        update(newMessagesFull.content)
        update(newMessagesFull.message)
    }
}
