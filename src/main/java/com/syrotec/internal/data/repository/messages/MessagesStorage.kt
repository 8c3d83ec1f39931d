/*
 * Declares a per-chat message store that keeps a last-fetch time for each chat and a flow of full
 * messages, takes batches of messages with their authors, and changes a single message by id.
 */
package com.syrotec.internal.data.repository.messages

import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.database.model.MessageWithContent
import com.syrotec.internal.database.model.UserEntity
import kotlinx.coroutines.flow.Flow

internal interface MessagesStorage {
    /**
     * The result is nullable, so a chat may have no recorded fetch time.
     */
    fun getMessagesLastFetchTime(chatId: Long): Long?

    fun setMessagesLastFetchTime(chatId: Long, fetchTime: Long)

    suspend fun getMessagesFlow(chatId: Long): Flow<List<MessageFull>>

    suspend fun update(messages: List<MessageWithContent>, authors: List<UserEntity>)

    suspend fun update(messageId: Long, transform: (MessageFull) -> MessageFull)

    suspend fun insert(messages: List<MessageWithContent>, authors: List<UserEntity>)
}
