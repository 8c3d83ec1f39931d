/*
 * Holds the message windows of one topic under one filter as LiveData and runs the use cases built
 * by a messages use-case factory for loading, paging, toggles and reports. init obtains a Flow of
 * window lists, and collectMessages collects it into a MessagesCollector that receives this
 * ViewModel, with at most one such collection tracked at a time. refresh and the fetch methods
 * build paging use cases per window. Like, unlike and delete change the shown message first
 * through replaceMessage, which posts a rebuilt list, and restore it on error. Factory builds
 * instances by reflection on the (Long, MessageFilterType) constructor.
 */
package com.syrotec.internal.main.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.servicelocator.dsl.lazy
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.domain.model.copy
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.factory.MessagesUseCaseFactory
import com.syrotec.internal.main.presentation.adapter.message.toMessageList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * topicId and filterType are fixed for the life of the instance and go into the use cases that
 * take a topic or filter.
 */
internal class TopicMessagesViewModel(
    private val topicId: Long,
    private val filterType: MessageFilterType
) : BaseViewModel(
    scopeName = "scope_topic_messages"
) {

    /**
     * Resolved through the service locator's lazy delegate when first accessed.
     */
    private val useCaseFactory by lazy<MessagesUseCaseFactory>()

    /**
     * Only init writes this field here, resetting it to false; because it is a public var, code
     * outside the class can set and read it.
     */
    var initialLoadDone = false
    /**
     * Tracks the running flow collection so collectMessages can cancel it before starting another.
     */
    private var messagesJob: Job? = null

    /**
     * Internal rather than private so code in the module holding this ViewModel can post to it;
     * replaceMessage also writes it.
     */
    internal val messagesMutableLiveData = MutableLiveData<List<MessagesWindow>>()

    val messagesLiveData: LiveData<List<MessagesWindow>>
        get() = messagesMutableLiveData

    val messagesRefreshInProgressLiveData: LiveData<Boolean>
        get() = refreshInProgressMutableLiveData

    /**
     * Each call builds a fresh use case and, on success, replaces any earlier collection with one
     * on the new flow.
     */
    fun init() {
        initialLoadDone = false
        val getMessagesUseCase = useCaseFactory.getGetMessagesUseCase(topicId, filterType)
        launch(
            getMessagesUseCase,
            onSuccess = { flow ->
                collectMessages(flow)
            }
        )
    }

    /**
     * Starts from an empty window for the topic and filter, so the downward fetch has no anchor
     * message; fromRefresh only picks launchAsRefresh or launchWithProgress.
     */
    fun initialFetch(fromRefresh: Boolean) {
        val fetchDownUseCase = useCaseFactory.getMessagesFetchDownUseCase(
            MessagesWindow.emptyWindow(topicId, filterType)
        )
        if (fromRefresh) {
            launchAsRefresh(fetchDownUseCase)
        } else {
            launchWithProgress(fetchDownUseCase)
        }
    }

    /**
     * Builds a use case anchored on the given window, so paging happens per window.
     */
    fun fetchMessagesUp(window: MessagesWindow) {
        val fetchMessagesUseCase = useCaseFactory.getMessagesFetchUpUseCase(window)
        launch(fetchMessagesUseCase)
    }

    fun fetchMessagesDown(window: MessagesWindow) {
        val fetchMessagesUseCase = useCaseFactory.getMessagesFetchDownUseCase(window)
        launch(fetchMessagesUseCase)
    }

    /**
     * The window list is read before the coroutine starts. When it is null or empty,
     * initialFetch(manual) runs and this method does not post loading false. Otherwise every
     * window gets a downward and an upward fetch, so two windows start four use cases, and loading
     * false is posted once the loop has issued them.
     */
    fun refresh(manual: Boolean) {
        val messagesWindows = messagesLiveData.value
        loadingInProgressLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.Default) {
            if (messagesWindows.isNullOrEmpty()) {
                initialFetch(manual)
            } else {
                messagesWindows.forEach { window ->
                    fetchMessagesDown(window)
                    fetchMessagesUp(window)
                }
                loadingInProgressLiveData.postValue(false)
            }
        }
    }

    /**
     * The local edit is applied only when hasNetworkConnection is true, but onError restores
     * deleted = false in every case except AlreadySameValueError. The handledError variable is
     * typed Any so the when can test both CommonError and ToggleActionError.Common; other error
     * types reach no handler here.
     */
    fun deleteMessage(message: Message) {
        val deleteMessageUseCase = useCaseFactory.getMessageDeleteUseCase(message)
        launch(
            deleteMessageUseCase,
            onStart = {
                // Optimistic update, reverted when the request fails
                if (hasNetworkConnection()) {
                    replaceMessage(
                        message.common.id,
                        message.copy(
                            common = message.common.copy(
                                deleted = true
                            )
                        )
                    )
                }
            },
            onError = { error ->
                if (error !is ToggleActionError.AlreadySameValueError) {
                    replaceMessage(
                        message.common.id,
                        message.copy(
                            common = message.common.copy(
                                deleted = false
                            )
                        )
                    )
                }
                when (val handledError: Any = error) {
                    is CommonError -> handleCommonError(handledError)
                    is ToggleActionError.Common -> handleCommonError(handledError.commonError)
                }
            }
        )
    }

    /**
     * Same flow as deleteMessage with liked: set to true at start and restored to false on error,
     * a fixed value rather than the message's earlier state.
     */
    fun likeMessage(message: Message) {
        val likeMessageUseCase = useCaseFactory.getMessageLikeUseCase(message)
        launch(
            likeMessageUseCase,
            onStart = {
                // Optimistic update, reverted when the request fails
                if (hasNetworkConnection()) {
                    replaceMessage(
                        message.common.id,
                        message.copy(
                            common = message.common.copy(
                                liked = true
                            )
                        )
                    )
                }
            },
            onError = { error ->
                if (error !is ToggleActionError.AlreadySameValueError) {
                    replaceMessage(
                        message.common.id,
                        message.copy(
                            common = message.common.copy(
                                liked = false
                            )
                        )
                    )
                }
                when (val handledError: Any = error) {
                    is CommonError -> handleCommonError(handledError)
                    is ToggleActionError.Common -> handleCommonError(handledError.commonError)
                }
            }
        )
    }

    /**
     * Mirror of likeMessage: liked is set to false at start and forced back to true on error.
     */
    fun dislikeMessage(message: Message) {
        val unlikeMessageUseCase = useCaseFactory.getMessageUnlikeUseCase(message)
        launch(
            unlikeMessageUseCase,
            onStart = {
                // Optimistic update, reverted when the request fails
                if (hasNetworkConnection()) {
                    replaceMessage(
                        message.common.id,
                        message.copy(
                            common = message.common.copy(
                                liked = false
                            )
                        )
                    )
                }
            },
            onError = { error ->
                if (error !is ToggleActionError.AlreadySameValueError) {
                    replaceMessage(
                        message.common.id,
                        message.copy(
                            common = message.common.copy(
                                liked = true
                            )
                        )
                    )
                }
                when (val handledError: Any = error) {
                    is CommonError -> handleCommonError(handledError)
                    is ToggleActionError.Common -> handleCommonError(handledError.commonError)
                }
            }
        )
    }

    /**
     * Returns when no windows are held or when toMessageList finds no messages. The use case is
     * anchored on the first window, and its flow replaces the current collection through
     * collectMessages.
     */
    fun getMessageById(messageId: Long) {
        val messagesFirstWindow = messagesLiveData.value ?: return
        if (messagesFirstWindow.toMessageList().isNotEmpty()) {
            val getMessageByIdUseCase = useCaseFactory.getMessageByIdUseCase(
                window = messagesFirstWindow.first(),
                chatId = topicId,
                messageId = messageId,
                filterType = filterType
            )
            launchWithProgress(
                getMessageByIdUseCase,
                onSuccess = { flow ->
                    collectMessages(flow)
                }
            )
        }
    }

    /**
     * Scans windows in order and returns the first message with the id. The fallback is read
     * before the scan, so windows and its first window must be non-empty or indexing throws even
     * when a later window holds the id.
     */
    fun getLocalMessage(windows: List<MessagesWindow>, argMessageId: Long): Message {
        val fallbackMessage = windows[0].messages[0]
        windows.forEach { window ->
            window.messages.forEach { message ->
                if (message.common.id == argMessageId) {
                    return message
                }
            }
        }
        return fallbackMessage
    }

    /**
     * Same ordered scan as getLocalMessage with no fallback, so an empty list gives false.
     */
    fun messageExists(windows: List<MessagesWindow>, argMessageId: Long): Boolean {
        windows.forEach { window ->
            window.messages.forEach { message ->
                if (message.common.id == argMessageId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The callback is passed to launch as onComplete and receives a Boolean from it.
     */
    fun report(message: Message, onCompleted: suspend (Boolean) -> Unit) {
        val reportMessageUseCase = useCaseFactory.getMessageReportUseCase(message)
        launch(
            reportMessageUseCase,
            onComplete = onCompleted
        )
    }

    /**
     * Reports the message's author by authorId, not the message itself.
     */
    fun reportUser(message: Message, onCompleted: suspend (Boolean) -> Unit) {
        val reportUserUseCase = useCaseFactory.getUserReportUseCase(message.common.authorId)
        launch(
            reportUserUseCase,
            onComplete = onCompleted
        )
    }

    // region Helpers

    private fun replaceMessage(messageId: Long, updatedMessage: Message) {
        // Returns without posting when no windows are held.
        val originalMessageWindows = messagesLiveData.value ?: return
        var originalWindowIndex = -1
        var originalMessageIndex = -1
        // The loop does not stop at a match, so if an id appears twice the last window holding it
        // wins. With windows [A(1, 2), B(3)] and id 3, the window index is 1 and the message index
        // is 0.
        originalMessageWindows.forEachIndexed { windowIndex, window ->
            val messageIndex = window.messages.indexOfFirst { it.common.id == messageId }
            if (messageIndex >= 0) {
                originalWindowIndex = windowIndex
                originalMessageIndex = messageIndex
            }
        }
        // No match leaves the LiveData untouched.
        if (originalWindowIndex >= 0 && originalMessageIndex >= 0) {
            // The outer list and the matched window's message list are copied, and the window
            // itself is replaced via copy, so the previously posted list is not mutated.
            val originalMessagesUpdated = originalMessageWindows.toMutableList()
                .also {
                    val originalWindow = it[originalWindowIndex]
                    val originalMessages = originalWindow.messages.toMutableList()
                        .also {
                            it[originalMessageIndex] = updatedMessage
                        }
                    it[originalWindowIndex] = originalWindow.copy(
                        messages = originalMessages
                    )
                }
            // postValue lets this run from any thread, including the Default dispatcher used by
            // refresh.
            messagesMutableLiveData.postValue(originalMessagesUpdated)
        }
    }

    // endregion

    // region Flows

    private fun collectMessages(flow: Flow<List<MessagesWindow>>) {
        // The collector starts the initial fetch on the first emission. Collection stops when the
        // ViewModel is cleared or a later init starts another.
        messagesJob?.cancel()
        // Runs in viewModelScope, so collection also ends when the ViewModel is cleared.
        messagesJob = viewModelScope.launch {
            flow.collect(MessagesCollector(this@TopicMessagesViewModel))
        }
    }

    // endregion Flows

    // region Factories

    class Factory(
        private val topicId: Long,
        private val filterType: MessageFilterType
    ) : ViewModelProvider.Factory {
        /**
         * Long::class.java is the primitive long type, matching the non-null Long parameter. A
         * modelClass without a public (long, MessageFilterType) constructor makes getConstructor
         * throw NoSuchMethodException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.getConstructor(
                Long::class.java,
                MessageFilterType::class.java
            ).newInstance(topicId, filterType)
        }
    }

    // endregion Factories
}
