/*
 * Keeps chat messages in memory as one state flow per chat that callers observe and that writes
 * merge into. getMessagesFlow resets a chat and registers an empty flow. insert adds or replaces
 * messages, update(messages) only replaces messages already present, and update(messageId)
 * rewrites one message in place. A mutex guards the map of flows so that merges and emits don't
 * interleave, while fetch times sit in a separate concurrent map outside the lock.
 */
package com.syrotec.internal.data.repository.messages

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.database.model.MessageWithContent
import com.syrotec.internal.database.model.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

class InMemoryMessageStorage : MessagesStorage {
    private val mutex = Mutex()
    /**
     * A plain HashMap, so every read and write of it happens inside mutex.withLock.
     */
    private val chatMessages =
        hashMapOf<Long, MutableStateFlow<List<MessageFull>>>()

    private val lastFetchTimes = ConcurrentHashMap<Long, Long>()

    /**
     * Scans every chat's current list in turn and returns the first message with this id, or null.
     */
    private fun findMessage(messageId: Long) = chatMessages.values
        .firstNotNullOfOrNull { messages -> messages.value.find { it.message.messageId == messageId } }

    private suspend fun merge(
        chatMessages: MutableMap<Long, MutableStateFlow<List<MessageFull>>>,
        chatId: Long,
        newMessages: List<MessageFull>,
        insertIfNotExists: Boolean,
    ) {
        chatMessages[chatId]?.let { flow ->
            log(TAG_tag, "InMemoryMessageStorage. Merge ${newMessages.size} new messages in existed list with ${flow.value.size} messages")
            val mutableList = flow.value.toMutableList()
            // A stored message is replaced when the incoming version is equal or newer: stored 3
            // with incoming 3 replaces it, but incoming 2 is ignored. Unknown ids are appended at
            // the end only when insertIfNotExists is set.
            newMessages.forEach { newMessage ->
                val index = mutableList
                    .indexOfFirst { it.message.messageId == newMessage.message.messageId }
                if (index == -1) {
                    if (insertIfNotExists) {
                        mutableList.add(newMessage)
                    }
                } else if (mutableList[index].message.version <= newMessage.message.version) {
                    mutableList[index] = newMessage
                }
            }
            log(TAG_tag, "InMemoryMessageStorage. After merge there are ${mutableList.size} messages")
            // StateFlow compares by equality, so a merged list equal to the current one reaches no
            // collector.
            flow.emit(mutableList)
        } ?: run {
            // With no flow for the chat, update drops the messages, while insert creates a flow
            // that a later getMessagesFlow call replaces with an empty one.
            if (insertIfNotExists) {
                log(TAG_tag, "InMemoryMessageStorage. Merge, but current list is empty. Emit ${newMessages.size} messages")
                chatMessages[chatId] = MutableStateFlow(newMessages)
            }
        }
    }

    private suspend fun clearChat(chatId: Long) {
        mutex.withLock {
            chatMessages.remove(chatId)
        }
        lastFetchTimes.remove(chatId)
    }

    /**
     * Every message's authorId must match a user in authors, or !! throws before any chat is
     * merged.
     */
    private fun combineWithAuthors(
        messages: List<MessageWithContent>,
        authors: List<UserEntity>,
    ) =
        messages.map { messageWithContent ->
            val author = authors.find { user -> user.userId == messageWithContent.message.authorId }!!
            MessageFull(
                messageWithContent.message,
                messageWithContent.messageContent,
                author,
            )
        }

    override suspend fun getMessagesFlow(chatId: Long): Flow<List<MessageFull>> {
        // The lock is released between clearing and registering, so a flow created by an insert in
        // that gap is overwritten on the next line.
        clearChat(chatId)
        return mutex.withLock {
            MutableStateFlow<List<MessageFull>>(listOf())
                .apply {
                    chatMessages[chatId] = this
                }.asStateFlow()
        }
    }

    override suspend fun insert(messages: List<MessageWithContent>, authors: List<UserEntity>) {
        // Returns before taking the lock, so an empty batch emits nothing.
        if (messages.isEmpty()) return
        log(TAG_tag, "InMemoryMessageStorage. Insert ${messages.size} messages with authors ${authors.map{ it.userId }}")
        mutex.withLock {
            // Grouping by chat makes each chat's flow emit once per call.
            combineWithAuthors(messages, authors)
                .groupBy { message ->
                    message.message.chatId
                }.forEach { (chatId, messages) ->
                    merge(chatMessages, chatId, messages, insertIfNotExists = true)
                }
        }
    }

    override fun setMessagesLastFetchTime(chatId: Long, fetchTime: Long) {
        lastFetchTimes[chatId] = fetchTime
    }

    override suspend fun update(
        messages: List<MessageWithContent>,
        authors: List<UserEntity>,
    ) {
        if (messages.isEmpty()) return
        log(TAG_tag, "InMemoryMessageStorage. Update ${messages.size} messages with authors ${authors.map{ it.userId }}")
        mutex.withLock {
            combineWithAuthors(messages, authors)
                .groupBy { message -> message.message.chatId }
                .forEach { (chatId, messages) ->
                    merge(chatMessages, chatId, messages, insertIfNotExists = false)
                }
        }
    }

    override suspend fun update(messageId: Long, transform: MessageFull.() -> MessageFull) {
        mutex.withLock {
            log(TAG_tag, "InMemoryMessageStorage. Update message $messageId")
            // Returning inside withLock still releases the mutex; an unknown id changes nothing.
            val changingMessage = findMessage(messageId) ?: return
            val chatMessages = chatMessages[changingMessage.message.chatId] ?: return
            val mutableList = chatMessages.value.toMutableList()
            val index = chatMessages.value.indexOfFirst { it.message.messageId == changingMessage.message.messageId }
            if (index == -1) return
            // The transformed message takes the same position, with no version check.
            mutableList[index] = changingMessage.transform()
            log(TAG_tag, "InMemoryMessageStorage. Update message - message found")
            chatMessages.emit(mutableList)
        }
    }

    /**
     * Null when no time was set or when getMessagesFlow has cleared the chat.
     */
    override fun getMessagesLastFetchTime(chatId: Long) = lastFetchTimes[chatId]

    private companion object {
        const val TAG_tag = "syrotec-data-messages"
    }
}
