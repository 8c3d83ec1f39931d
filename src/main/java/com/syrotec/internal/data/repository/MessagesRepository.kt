/*
 * Connects the messages REST API with local storage held by a storage mediator. Read methods
 * return mediator flows whose entities are mapped to domain messages on a background dispatcher
 * and grouped into windows of linked messages. Fetch methods call the API, insert the page into
 * storage and, for DEFAULT and NEW windows, then pull updates for every stored chain so older rows
 * catch up. Write methods (create, edit, delete, report, like, unlike) call the API first and
 * change storage only after a non-error response. Update fetching is serialized by a mutex shared
 * through the companion object, and a per-chat, per-filter last fetch time decides how far back
 * update requests reach.
 */
package com.syrotec.internal.data.repository

import android.util.Log
import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.body.CreateMessageBody
import com.syrotec.internal.api.body.ItemIdBody
import com.syrotec.internal.api.body.ReportMessageBody
import com.syrotec.internal.api.body.UpdateMessageBody
import com.syrotec.internal.api.response.GetMessagesResponse
import com.syrotec.internal.api.response.UpdateMessagesResponse
import com.syrotec.internal.api.rest.MessagesApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.map
import com.syrotec.internal.data.mappers.mapToMessage
import com.syrotec.internal.data.mappers.mapToMessageEntity
import com.syrotec.internal.data.mappers.mapToUserEntity
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.data.mappers.toSuccessfulResponse
import com.syrotec.internal.data.repository.messages.MessagesStorageMediator
import com.syrotec.internal.data.util.node.MessageEntityNode
import com.syrotec.internal.data.util.node.MessageNode
import com.syrotec.internal.data.util.node.Node
import com.syrotec.internal.data.util.sortTopologically
import com.syrotec.internal.data.util.splitTopologically
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.model.MessageEntity
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.domain.model.OutgoingMessage
import com.syrotec.internal.domain.model.UploadResult
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.IMessagesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

/**
 * The API is the remote source, the mediator owns stored messages and fetch times, the files
 * repository uploads attachments, and the key-value DAO supplies the profile id used when mapping
 * entities to messages.
 */
internal class MessagesRepository(
    private val api: MessagesApi,
    private val filesRepository: IFilesRepository,
    private val messagesMediator: MessagesStorageMediator,
    private val keyValueDao: KeyValueDao
) : IMessagesRepository {

    /**
     * Each list emitted by the mediator is mapped and windowed on Dispatchers.Default. conflate
     * lets a slow collector skip intermediate lists and receive only the latest one.
     */
    override suspend fun getMessages(chatId: Long, filterType: MessageFilterType): Flow<List<MessagesWindow>> {
        return messagesMediator.getMessagesFlow(chatId, filterType)
            .map { list ->
                list.map { entity -> entity.mapToMessage(getProfileId()) }.toWindows(chatId, filterType)
            }.flowOn(Dispatchers.Default).conflate()
    }

    override suspend fun getMessageById(window: MessagesWindow, chatId: Long, messageId: Long, filterType: MessageFilterType): Result<Flow<List<MessagesWindow>>, Throwable> {
        Log.e("REPOSITORY MESSAGES", "$messageId $chatId")
        // A stored message needs no request. A missing one is fetched first, so the flow is handed
        // out only after its page has been saved.
        val isStored = messagesMediator.getMessage(messageId) != null
        Log.e("REPOSITORY MESSAGES", "$isStored")
        return if (!isStored) {
            val windowsFlow = messagesMediator.getMessagesFlow(chatId, filterType)
                .map { list ->
                    list.map { entity -> entity.mapToMessage(getProfileId()) }.toWindows(chatId, filterType)
                }.flowOn(Dispatchers.Default).conflate()

            // Result.map swaps the fetch's Unit for the windows flow, so a failed fetch returns
            // the failure and no flow.
            fetchAndStoreMessage(window, chatId, messageId).map { windowsFlow }
        } else {
            messagesMediator.getMessagesFlow(chatId, filterType)
                .map { list ->
                    list.map { entity -> entity.mapToMessage(getProfileId()) }.toWindows(chatId, filterType)
                }.flowOn(Dispatchers.Default).conflate().also { flow ->
                    Log.e("Message 1", "$flow")
                }.let { Result.success(it) }
        }
    }

    /**
     * A missing entity maps to null, so collectors see null when the message is absent from
     * storage.
     */
    override suspend fun getMessage(messageId: Long): Flow<Message?> {
        return messagesMediator.getMessageFlow(messageId)
            .map { entity -> entity?.mapToMessage(getProfileId()) }
            .flowOn(Dispatchers.Default).conflate()
    }

    /**
     * A DEFAULT window with no last message id has never been loaded, so it gets both the first
     * and the last page instead of a continuation.
     */
    override suspend fun fetchMessagesDown(window: MessagesWindow): Result<Unit, Throwable> {
        log("syrotec-data-messages", "fetchMessagesDown for window $window")
        return if (window.filterType == MessageFilterType.DEFAULT && window.lastMessageId == null) fetchWindowMessages(window = window)
        else {
            val fetchTime = messagesMediator.getLastFetchTime(window.chatId, window.filterType)
            val response = when (window.filterType) {
                // The non-null assertion holds because the DEFAULT case with a null last id took
                // the first branch.
                MessageFilterType.DEFAULT -> api.getAfter(window.chatId, window.lastMessageId!!, 20)
                // NEW windows are built newest first (see toWindows), so paging down means going
                // to older messages with getBefore. A prevId of 0 on the last message marks the
                // start of the chat, so it returns success without a request. A null last id falls
                // back to the latest page.
                MessageFilterType.NEW ->
                    window.lastMessageId?.let {
                        window.messages.last().common.prevId?.let { prevId ->
                            if (prevId == 0L) return Result.success(Unit)
                        }
                        api.getBefore(window.chatId, it, 20)
                    } ?: api.getLast(window.chatId, 20)
                // MY and TOP page by offset: the current window size is the offset, 20 is the page
                // size, and the filter's API string and stored fetch time are sent along.
                MessageFilterType.MY, MessageFilterType.TOP -> {
                    api.getWindowByFilter(
                        window.chatId,
                        window.messages.size,
                        20,
                        window.filterType.apiValue(),
                        fetchTime
                    )
                }
            }
            // An error response returns before anything is written to storage.
            response.toException()?.let { return Result.failure(it) }

            // For DEFAULT and NEW the save result is dropped and the outcome of the follow-up
            // update fetch is returned. Other filters return the save result, which is always
            // success.
            return saveWindowResponse(window, response.toSuccessfulResponse().body).let { saveResult ->
                if (!window.canFetchUpdate()) saveResult
                else fetchMessagesUpdates(window.chatId)
            }
        }
    }

    /**
     * Paging up means older messages for DEFAULT and newer ones for NEW, because the two filters
     * order their windows in opposite directions. An empty window (null first id) and the MY and
     * TOP filters return success without a request.
     */
    override suspend fun fetchMessagesUp(window: MessagesWindow): Result<Unit, Throwable> {
        log("syrotec-data-messages", "fetchMessagesUp for window $window")
        val response = when (window.filterType) {
            MessageFilterType.DEFAULT -> {
                val firstMessageId = window.firstMessageId ?: return Result.success(Unit)
                // A prevId of 0 on the first message means nothing older exists, so no request is
                // sent.
                window.messages.first().common.prevId?.let { prevId ->
                    if (prevId == 0L) return Result.success(Unit)
                }
                api.getBefore(window.chatId, firstMessageId, 20)
            }
            MessageFilterType.NEW -> {
                val firstMessageId = window.firstMessageId ?: return Result.success(Unit)
                api.getAfter(window.chatId, firstMessageId, 20)
            }
            else -> return Result.success(Unit)
        }
        response.toException()?.let { return Result.failure(it) }

        return saveWindowResponse(window = window, body = response.toSuccessfulResponse().body).let { saveResult ->
            if (!window.canFetchUpdate()) saveResult
            else fetchMessagesUpdates(window.chatId)
        }
    }

    /**
     * The id-based page is stored like any other window page. The save result is not checked
     * because saveWindowResponse only returns success.
     */
    private suspend fun fetchAndStoreMessage(window: MessagesWindow, chatId: Long, messageId: Long): Result<Unit, Throwable> {
        val response = api.getMessageById(chatId, messageId, 20)
        response.toException()?.let { return Result.failure(it) }

        Log.e("Message 2", "${response.toSuccessfulResponse().body}")
        saveWindowResponse(window, response.toSuccessfulResponse().body)

        return Result.success(Unit)
    }

    /**
     * Both requests must succeed before either page is saved, so a failed tail request leaves
     * storage untouched. The head is saved first, so its fetch time is the one recorded when none
     * exists yet.
     */
    private suspend fun fetchWindowMessages(window: MessagesWindow): Result<Unit, Throwable> {
        val headResponse = api.getFirst(window.chatId, 20)
        headResponse.toException()?.let { return Result.failure(it) }

        val tailResponse = api.getLast(window.chatId, 20)
        tailResponse.toException()?.let { return Result.failure(it) }

        saveWindowResponse(window, headResponse.toSuccessfulResponse().body)
        saveWindowResponse(window, tailResponse.toSuccessfulResponse().body)

        return Result.success(Unit)
    }

    /**
     * The whole method runs under the shared mutex. A return inside withLock still releases the
     * lock.
     */
    override suspend fun fetchMessagesUpdates(chatId: Long): Result<Unit, Throwable> {
        mutex.withLock {
            val relevantFetchTime = messagesMediator.getLastFetchTime(chatId, MessageFilterType.DEFAULT)
            // Stored messages are linked into chains by topological sort and split. Each chain
            // becomes a range from its first to its last message id, and updates are requested per
            // range.
            val messages = messagesMediator.getMessages(chatId).map { messageEntity -> MessageEntityNode(messageEntity) }
            val messagesWindows =
                messages.sortTopologically().splitTopologically().map { nodesList -> nodesList.map { it.data as MessageEntity } }.map {
                    it.first().messageId to it.last().messageId
                }
            log("syrotec-data-messages", "fetchMessagesUpdates for chat $chatId. Windows: ${messagesWindows.map { "${it.first}->${it.second}" }}")

            // Smallest fetch time reported by the server across all windows
            var firstFetchTime: Long? = null
            // Each range is asked for changes since the DEFAULT fetch time, even for NEW windows.
            // If one range fails, updates already applied for earlier ranges stay stored, but the
            // fetch time is not advanced.
            messagesWindows.forEach { window ->
                val response = api.getUpdates(chatId, window.first, window.second, relevantFetchTime)
                response.toException()?.let { return Result.failure(it) }
                val updatesBody = response.toSuccessfulResponse().body
                val fetchTime = updatesBody.fetchTime?.toLong()
                if (fetchTime != null) {
                    // The minimum is kept. For example, reported times 500 and 450 give 450, so
                    // the next round does not skip changes for the range the server checked at the
                    // earlier time.
                    firstFetchTime = firstFetchTime?.let { if (fetchTime < it) fetchTime else it } ?: fetchTime
                }
                messagesMediator.update(updatesBody.messages.map { messagesDto -> messagesDto.mapToMessageEntity() })
                checkForDeletedMessages(response)
            }
            // The stored time only moves forward. With a stored 600 and a minimum of 450 nothing
            // changes, and a missing stored time counts as 0. The non-null assertions are needed
            // because the variable is captured by a lambda and cannot be smart-cast.
            if (firstFetchTime != null && firstFetchTime!! > (relevantFetchTime ?: 0L)) {
                messagesMediator.setLastFetchTime(chatId, MessageFilterType.DEFAULT, firstFetchTime!!)
            }
        }

        return Result.success(Unit)
    }

    /**
     * The body is cast to UpdateMessagesResponse, which matches its only caller, the update loop.
     * An empty id list skips the storage call.
     */
    private suspend fun checkForDeletedMessages(response: NetworkResponse<*, *>) {
        val deletedIds = (response.toSuccessfulResponse().body as UpdateMessagesResponse).deletedMessagesIds
        if (deletedIds.isNotEmpty()) {
            messagesMediator.delete(deletedIds)
        }
    }

    /**
     * Messages and their authors are inserted together and tagged with the window's filter.
     */
    private suspend fun saveWindowResponse(window: MessagesWindow, body: GetMessagesResponse): Result<Unit, Throwable> {
        messagesMediator.insert(
            body.messages.map { messagesDto -> messagesDto.mapToMessageEntity() },
            body.authors.map { author -> author.mapToUserEntity() },
            window.filterType
        )
        // Only DEFAULT and NEW track fetch times. The time is recorded only when none is stored,
        // so later pages never move it forward; advancing it is left to fetchMessagesUpdates.
        if (window.canFetchUpdate()) {
            body.fetchTime?.toLong()?.let { timestamp ->
                if (messagesMediator.getLastFetchTime(window.chatId, window.filterType) == null) {
                    messagesMediator.setLastFetchTime(window.chatId, window.filterType, timestamp)
                }
            }
        }
        return Result.success(Unit)
    }

    /**
     * The id is read from the DAO on every call, and each entity mapping calls it again. It may be
     * null.
     */
    internal fun getProfileId(): Long? = keyValueDao.getProfileId()

    private fun List<Message>.toMessageNodes(): List<MessageNode> = map { MessageNode(it) }

    private fun List<Node<*>>.toMessages(): List<Message> = map { it.data as Message }

    // Groups the messages into connected windows, ordered according to the filter
    internal fun List<Message>.toWindows(chatId: Long, filterType: MessageFilterType): List<MessagesWindow> {
        // An empty list still yields one empty window, so observers always receive at least one
        // window.
        if (isEmpty()) return listOf(MessagesWindow.emptyWindow(chatId, filterType))

        return when (filterType) {
            // DEFAULT orders chains oldest first by the creation time of each chain's first
            // message.
            MessageFilterType.DEFAULT -> {
                toMessageNodes()
                    .sortTopologically()
                    .splitTopologically()
                    .map { nodesList -> nodesList.toMessages() }
                    .sortedBy { it[0].common.createdAt }
                    .map { windowList -> MessagesWindow(chatId, filterType, windowList) }
            }
            // NEW orders chains newest first and reverses each chain. For example, chains [A(10),
            // B(20)] and [C(30)] become windows [C] and [B, A].
            MessageFilterType.NEW -> {
                toMessageNodes()
                    .sortTopologically()
                    .splitTopologically()
                    .map { nodesList -> nodesList.toMessages() }
                    .sortedByDescending { it[0].common.createdAt }
                    .map { windowList -> MessagesWindow(chatId, filterType, windowList.asReversed()) }
            }
            // MY skips chaining and keeps the stored order in one window, copied into a new list.
            MessageFilterType.MY -> {
                listOf(MessagesWindow(chatId, filterType, ArrayList(this)))
            }
            // TOP orders chains by the like count of their first message, with ties broken by
            // newer creation time.
            MessageFilterType.TOP -> {
                toMessageNodes()
                    .sortTopologically()
                    .splitTopologically()
                    .map { nodesList -> nodesList.toMessages() }
                    .sortedWith(
                        compareByDescending<List<Message>> { it[0].common.likesCount }
                            .thenByDescending { it[0].common.createdAt }
                    )
                    .map { windowList -> MessagesWindow(chatId, filterType, windowList) }
            }
        }
    }

    /**
     * An attached image is uploaded first. An upload failure returns before any create request is
     * sent, and the upload's id and preview id go into the create body.
     */
    override suspend fun createMessage(outgoingMessage: OutgoingMessage): Result<Long, Throwable> {
        val file: File? = when (outgoingMessage) {
            is OutgoingMessage.TextMessage -> null
            is OutgoingMessage.ImageWithTextMessage -> outgoingMessage.file
        }
        val uploadResult: UploadResult? = file?.let {
            val uploaded = filesRepository.uploadImage(it)
            uploaded.failureOrNull()?.let { error -> return Result.failure(error) }
            uploaded.getOrNull()
        }
        val text: String? = when (outgoingMessage) {
            is OutgoingMessage.ImageWithTextMessage -> outgoingMessage.text
            is OutgoingMessage.TextMessage -> outgoingMessage.text
        }
        val response = api.create(
            outgoingMessage.chatId,
            CreateMessageBody(
                outgoingMessage.type.value,
                outgoingMessage.mimeType.value,
                text,
                uploadResult?.id,
                uploadResult?.previewId
            )
        )
        response.toException()?.let { reason ->
            return Result.failure(reason)
        }
        // The server's version of the new message is stored, and its id is returned.
        response.toSuccessfulResponse().body.mapToMessageEntity().let { createdMessage ->
            messagesMediator.createMessage(createdMessage)
            return Result.success(createdMessage.message.messageId)
        }
    }

    /**
     * Local content is replaced only when the server reports success. A success result holding
     * false means the request went through but the edit was not applied.
     */
    override suspend fun editMessage(message: Message, newContent: String): Result<Boolean, Throwable> {
        val response = api.update(message.common.chatId, message.common.id, UpdateMessageBody(newContent))
        response.toException()?.let { reason ->
            return Result.failure(reason)
        }
        return response.toSuccessfulResponse().body.success.let { success ->
            if (success) messagesMediator.update(message.common.id, ContentReplaceMapper(newContent))
            Result.success(success)
        }
    }

    /**
     * On reported success, the returned entity's data is applied to the message with the id the
     * server returned through PrevIdCopyMapper. The requested message is then flagged deleted, and
     * the returned id is removed from storage.
     */
    override suspend fun deleteMessage(message: Message): Result<Boolean, Throwable> {
        val response = api.delete(message.common.chatId, message.common.id)
        response.toException()?.let { reason ->
            return Result.failure(reason)
        }
        response.toSuccessfulResponse().body.let { deleted ->
            if (deleted.success) {
                val messageEntity = deleted.mapToMessageEntity()
                messagesMediator.update(messageEntity.message.messageId, PrevIdCopyMapper(messageEntity))
            }
            messagesMediator.update(message.common.id) { it.copy(message = it.message.copy(deleted = true)) }
            messagesMediator.delete(listOf(deleted.messageId))
            return Result.success(deleted.success)
        }
    }

    /**
     * The reported flag is set locally only when the server reports success. The server's flag is
     * returned either way.
     */
    override suspend fun reportMessage(chatId: Long, messageId: Long): Result<Boolean, Throwable> {
        val response = api.report(ReportMessageBody(chatId, messageId))
        response.toException()?.let { reason ->
            return Result.failure(reason)
        }
        response.toSuccessfulResponse().body.let { result ->
            if (result.success) messagesMediator.update(messageId) { it.copy(message = it.message.copy(reported = true)) }
            return Result.success(result.success)
        }
    }

    /**
     * The liked flag is set locally only on reported success.
     */
    override suspend fun likeMessage(messageId: Long): Result<Boolean, Throwable> {
        val response = api.like(ItemIdBody(messageId))
        response.toException()?.let { reason ->
            return Result.failure(reason)
        }
        response.toSuccessfulResponse().body.let { result ->
            if (result.success) messagesMediator.likeMessage(messageId)
            return Result.success(result.success)
        }
    }

    /**
     * The liked flag is cleared locally only on reported success.
     */
    override suspend fun unlikeMessage(messageId: Long): Result<Boolean, Throwable> {
        val response = api.unlike(ItemIdBody(messageId))
        response.toException()?.let { reason ->
            return Result.failure(reason)
        }
        response.toSuccessfulResponse().body.let { result ->
            if (result.success) messagesMediator.unlikeMessage(messageId)
            return Result.success(result.success)
        }
    }

    /**
     * Rewrites the stored entity through a copy with liked set, leaving all other fields
     * unchanged.
     */
    private suspend fun MessagesStorageMediator.likeMessage(messageId: Long) {
        update(messageId) { it.copy(message = it.message.copy(liked = true)) }
    }

    private suspend fun MessagesStorageMediator.unlikeMessage(messageId: Long) {
        update(messageId) { it.copy(message = it.message.copy(liked = false)) }
    }

    /**
     * Only DEFAULT and NEW windows record fetch times and trigger update fetches after paging.
     */
    private fun MessagesWindow.canFetchUpdate(): Boolean =
        filterType == MessageFilterType.DEFAULT || filterType == MessageFilterType.NEW

    /**
     * Maps a filter to its API query value. DEFAULT and NEW throw, so this may only be called for
     * MY and TOP, as fetchMessagesDown does.
     */
    private fun MessageFilterType.apiValue(): String {
        return when (this) {
            MessageFilterType.MY -> "own"
            MessageFilterType.TOP -> "likes"
            else -> throw IllegalArgumentException("$this filter is not supported")
        }
    }

    companion object {
        // Serializes update fetches across all repository instances
        private val mutex = Mutex()
    }
}
