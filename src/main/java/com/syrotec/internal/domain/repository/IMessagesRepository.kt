/*
 * Declares message access for a chat. Reads come back as flows of message windows, filtered by a
 * filter type. Fetch, create, edit, delete, like and report calls return a Result that carries
 * either a value or a Throwable failure. The fetch calls return Unit, so any fetched messages are
 * not handed back by the call itself.
 */
package com.syrotec.internal.domain.repository

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.domain.model.OutgoingMessage
import kotlinx.coroutines.flow.Flow

interface IMessagesRepository {

    suspend fun getMessages(
        chatId: Long,
        filterType: MessageFilterType
    ): Flow<List<MessagesWindow>>

    suspend fun fetchMessagesUpdates(chatId: Long): Result<Unit, Throwable>
    suspend fun fetchMessagesUp(window: MessagesWindow): Result<Unit, Throwable>
    suspend fun fetchMessagesDown(window: MessagesWindow): Result<Unit, Throwable>

    suspend fun getMessage(messageId: Long): Flow<Message?>

    /**
     * Takes the current window together with the chat and message ids; the outer Result can report
     * a failure before any flow is handed out.
     */
    suspend fun getMessageById(
        window: MessagesWindow,
        chatId: Long,
        messageId: Long,
        filterType: MessageFilterType
    ): Result<Flow<List<MessagesWindow>>, Throwable>

    suspend fun createMessage(
        outgoingMessage: OutgoingMessage
    ): Result<Long, Throwable>

    suspend fun editMessage(message: Message, newContent: String): Result<Boolean, Throwable>
    suspend fun deleteMessage(message: Message): Result<Boolean, Throwable>

    suspend fun likeMessage(messageId: Long): Result<Boolean, Throwable>
    suspend fun unlikeMessage(messageId: Long): Result<Boolean, Throwable>

    suspend fun reportMessage(chatId: Long, messageId: Long): Result<Boolean, Throwable>
}
