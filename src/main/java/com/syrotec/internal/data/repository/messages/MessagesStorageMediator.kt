/*
 * Routes message reads and writes by filter type: DEFAULT and NEW use the DAOs and the key-value
 * store, while MY and TOP each use their own MessagesStorage held by this class. Inserts on the
 * DEFAULT/NEW path also call update on both filter storages, but MY and TOP inserts reach only
 * their own storage. A per-message transform reaches all three stores. Deletes, single-message
 * reads and createMessage use only messagesDao.
 */
package com.syrotec.internal.data.repository.messages

import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.MessagesDao
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.database.model.MessageEntity
import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.database.model.MessageWithContent
import com.syrotec.internal.database.model.UserEntity
import com.syrotec.internal.domain.model.MessageFilterType
import kotlinx.coroutines.flow.Flow

internal class MessagesStorageMediator(
    private val messagesDao: MessagesDao,
    private val usersDao: UsersDao,
    private val keyValueDao: KeyValueDao
) {
    /**
     * Each mediator instance creates its own TOP and MY storages, so separate mediators do not
     * share them.
     */
    private val topStorage: MessagesStorage = InMemoryMessageStorage()
    private val myStorage: MessagesStorage = InMemoryMessageStorage()

    suspend fun delete(messageIds: List<Long>) {
        // Replies are deleted before the messages themselves, so removing the targeted ids is the
        // last step.
        messagesDao.deleteReplies(messageIds)
        messagesDao.delete(messageIds)
    }

    fun getLastFetchTime(chatId: Long, filterType: MessageFilterType) = when (filterType) {
        MessageFilterType.DEFAULT, MessageFilterType.NEW -> keyValueDao.getMessagesLastFetchTime(chatId)
        MessageFilterType.MY -> myStorage.getMessagesLastFetchTime(chatId)
        MessageFilterType.TOP -> topStorage.getMessagesLastFetchTime(chatId)
    }

    suspend fun getMessagesFlow(chatId: Long, filterType: MessageFilterType): Flow<List<MessageFull>> =
        when (filterType) {
            MessageFilterType.DEFAULT, MessageFilterType.NEW -> messagesDao.getMessagesFlow(chatId)
            MessageFilterType.MY -> myStorage.getMessagesFlow(chatId)
            MessageFilterType.TOP -> topStorage.getMessagesFlow(chatId)
        }

    suspend fun insert(messages: List<MessageWithContent>, authors: List<UserEntity>, fromFilter: MessageFilterType) {
        // Every message author has to be among the given authors
        val authorIds = messages.map { it.message.authorId }.distinct()
        // This check fails before anything is written, for example when messages come from authors
        // 1 and 2 but only author 1 is passed in.
        require(authorIds.all {authorId -> authors.any { it.userId == authorId } })

        usersDao.insert(authors)
        when (fromFilter) {
            MessageFilterType.DEFAULT, MessageFilterType.NEW -> {
                messagesDao.insert(messages)
                // The filter storages receive update rather than insert here, and only messagesDao
                // receives insert.
                myStorage.update(messages, authors)
                topStorage.update(messages, authors)
            }

            MessageFilterType.MY -> myStorage.insert(messages, authors)
            MessageFilterType.TOP -> topStorage.insert(messages, authors)
        }
    }

    fun setLastFetchTime(chatId: Long, filterType: MessageFilterType, newFetchTime: Long) {
        when (filterType) {
            MessageFilterType.DEFAULT, MessageFilterType.NEW -> keyValueDao.setMessagesLastFetchTime(chatId, newFetchTime)
            MessageFilterType.MY -> myStorage.setMessagesLastFetchTime(chatId, newFetchTime)
            MessageFilterType.TOP -> topStorage.setMessagesLastFetchTime(chatId, newFetchTime)
        }
    }

    /**
     * An empty list skips the DAO call, and a non-empty one is written through insert without
     * touching the MY or TOP storages.
     */
    suspend fun update(messages: List<MessageWithContent>) {
        if (messages.isNotEmpty()) {
            messagesDao.insert(messages)
        }
    }

    /**
     * The same transform is applied to each store in turn: first the DAO, then TOP, then MY.
     */
    suspend fun update(messageId: Long, transform: (MessageFull) -> MessageFull) {
        messagesDao.update(messageId, transform)
        topStorage.update(messageId, transform)
        myStorage.update(messageId, transform)
    }

    suspend fun createMessage(message: MessageWithContent) {
        messagesDao.insert(listOf(message))
    }

    fun getMessage(messageId: Long): MessageEntity? = messagesDao.getMessage(messageId)

    fun getMessageFlow(messageId: Long): Flow<MessageFull?> = messagesDao.getMessageFlow(messageId)

    fun getMessages(chatId: Long): List<MessageEntity> = messagesDao.getMessages(chatId)
}
