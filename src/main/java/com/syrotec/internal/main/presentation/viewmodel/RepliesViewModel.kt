/*
 * Drives a screen that shows one message and the replies to it, using use cases built by a factory
 * that the service locator provides. Calling init resets both one-time flags and starts watching
 * the message. The first non-null message starts watching its replies, and the first list of reply
 * windows triggers one downward fetch. A null message calls the navigate-back callback. Each
 * collection runs in a job that replaces the previous one, and results reach the UI through
 * LiveData.
 */
package com.syrotec.internal.main.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.usecase.factory.RepliesUseCaseFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class RepliesViewModel(private val messageId: Long) : BaseViewModel("scope_message_replies") {
    class Factory(private val messageId: Long) : ViewModelProvider.Factory {
        /**
         * Looks up the constructor that takes a primitive long and passes messageId to it, so any
         * class requested here needs such a constructor or getConstructor throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Long::class.java)
                .newInstance(messageId)
    }

    /**
     * Resolved from the service locator under the scope name that the base class was given, then
     * cast to the factory type.
     */
    private val repliesUseCaseFactory: RepliesUseCaseFactory = ServiceLocator.get(
        scopeName,
        TypeQualifier(RepliesUseCaseFactory::class),
        emptyParametersHolder()
    ) as RepliesUseCaseFactory

    /**
     * Makes sure initReplies runs once per init call, even though the message flow emits on every
     * change.
     */
    private var repliesInitialized = false

    /**
     * Makes sure only the first replies emission after init triggers initialFetch.
     */
    private var initialFetchDone = false
    /**
     * Cancelling the stored jobs before relaunching keeps repeated init calls from leaving two
     * collectors posting to the same LiveData.
     */
    private var messageJob: Job? = null
    private var repliesJob: Job? = null

    /**
     * Must be set by init before the message flow can emit null, or reading it throws.
     */
    private lateinit var navigateBackTask: () -> Unit

    private val repliesLiveData = MutableLiveData<List<RepliesWindow>>()

    private val messageLiveData = MutableLiveData<Message>()

    fun initReplies(chatId: Long) {
        val getRepliesUseCase = repliesUseCaseFactory.getGetRepliesUseCase(chatId, messageId)

        launch(getRepliesUseCase, onSuccess = { observeReplies(it) })
    }

    /**
     * Needs messageLiveData to already hold a message, because the !! throws otherwise; it fetches
     * downward from an empty window anchored at that message.
     */
    fun initialFetch() = messageLiveData.value!!.let { message ->
        val repliesWindow = RepliesWindow.emptyWindow(message.common.chatId, message.common.id)
        val fetchRepliesUseCase = repliesUseCaseFactory.getRepliesFetchDownUseCase(repliesWindow)

        // Progress is only shown when there are replies to load
        if (message.common.repliesCount > 0) {
            launchWithProgress(fetchRepliesUseCase)
        } else {
            launch(fetchRepliesUseCase)
        }

        // Makes the function return Unit rather than the value of the if/else.
        Unit
    }

    fun init(navigateBackTask: () -> Unit) {
        this.navigateBackTask = navigateBackTask
        repliesInitialized = false
        initialFetchDone = false

        val getMessageUseCase = repliesUseCaseFactory.getGetMessageUseCase(messageId)

        launch(getMessageUseCase, onSuccess = { observeMessage(it) })
    }

    /**
     * Reads both values on the calling thread before the coroutine starts; it does nothing if no
     * message has arrived yet, and it falls back to an empty window when there are no replies.
     */
    fun refresh() {
        val replies = repliesLiveData.value
        val message = messageLiveData.value

        viewModelScope.launch(Dispatchers.Default) {
            message?.let { message ->
                fetchRepliesDown(
                    replies?.firstOrNull()
                        ?: RepliesWindow.emptyWindow(message.common.chatId, message.common.id)
                )
            }
        }
    }

    fun deleteReply(reply: Reply) {
        val deleteReplyUseCase = repliesUseCaseFactory.getReplyDeleteUseCase(reply)

        launch(deleteReplyUseCase)
    }

    fun fetchRepliesUp(window: RepliesWindow) {
        val repliesFetchUpUseCase = repliesUseCaseFactory.getRepliesFetchUpUseCase(window)

        launch(repliesFetchUpUseCase)
    }

    fun fetchRepliesDown(window: RepliesWindow) {
        val repliesFetchDownUseCase = repliesUseCaseFactory.getRepliesFetchDownUseCase(window)

        launch(repliesFetchDownUseCase)
    }

    fun reportMessage(message: Message, onCompleted: suspend (success: Boolean) -> Unit) {
        val reportMessageUseCase = repliesUseCaseFactory.getMessageReportUseCase(message)

        launch(reportMessageUseCase, onComplete = onCompleted)
    }

    fun reportReply(reply: Reply, onCompleted: suspend (success: Boolean) -> Unit) {
        val reportReplyUseCase = repliesUseCaseFactory.getReplyReportUseCase(reply)

        launch(reportReplyUseCase, onComplete = onCompleted)
    }

    /**
     * Reports the author of the reply, looked up through its authorId.
     */
    fun reportUser(reply: Reply, onCompleted: suspend (success: Boolean) -> Unit) {
        val userId = reply.common.authorId
        val reportUserUseCase = repliesUseCaseFactory.getUserReportUseCase(userId)

        launch(reportUserUseCase, onComplete = onCompleted)
    }

    private fun observeMessage(messageFlow: Flow<Message?>) {
        messageJob?.cancel()
        messageJob = viewModelScope.launch {
            messageFlow.collect {
                it?.let { message ->
                    messageLiveData.postValue(message)

                    if (!repliesInitialized) {
                        repliesInitialized = true

                        initReplies(message.common.chatId)
                    }

                    // Gives the let block a non-null result, so the elvis runs only when the
                    // emitted message is null.
                    Unit
                } ?: navigateBackTask()
            }
        }
    }

    private fun observeReplies(repliesFlow: Flow<List<RepliesWindow>>) {
        repliesJob?.cancel()
        repliesJob = viewModelScope.launch {
            repliesFlow.collect {
                if (!initialFetchDone) {
                    initialFetchDone = true

                    initialFetch()
                }

                // Posted after the first fetch is started, so the first window list still reaches
                // the UI.
                repliesLiveData.postValue(it)
            }
        }
    }

    /**
     * Exposes the mutable holders as read-only LiveData.
     */
    fun getMessageLiveData(): LiveData<Message?> =
        messageLiveData

    fun getRepliesLiveData(): LiveData<List<RepliesWindow>?> =
        repliesLiveData

    fun getRepliesRefreshInProgressLiveData(): LiveData<Boolean> =
        refreshInProgressMutableLiveData
}
