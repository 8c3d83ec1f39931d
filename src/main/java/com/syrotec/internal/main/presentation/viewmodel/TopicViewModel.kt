/*
 * Drives one topic screen, keyed by the topicId it is built with. init loads the topic through a
 * use case and collects the returned flow into topicLiveData. Create, edit, subscribe and
 * unsubscribe each build a use case from the lazily resolved factory and run it in viewModelScope.
 * Their results go to the three live data holders, which the getters expose read-only. subscribe
 * and unsubscribe read the topic that init's collection has posted, so they do nothing until at
 * least one topic has arrived.
 */
package com.syrotec.internal.main.presentation.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.OutgoingMessage
import com.syrotec.internal.domain.model.OutgoingReply
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.factory.TopicUseCaseFactory
import com.syrotec.internal.domain.usecase.topic.GetTopicError
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.PlaceType
import com.syrotec.internal.main.presentation.livedata.OneShotLiveDataEvent
import com.syrotec.internal.main.presentation.util.SendAction
import com.syrotec.internal.main.presentation.util.analyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * topicId is captured once and is used as the chat id for every message, reply and subscription
 * call, so one instance serves exactly one topic.
 */
class TopicViewModel(private val topicId: Long) :
    BaseViewModel(scopeName = "scope_topic") {

    /**
     * Holds the latest topic, written both by the flow collection and by the optimistic subscribe
     * toggles; whichever posts last wins.
     */
    private val topicLiveData = MutableLiveData<Topic>()
    /**
     * Keeps the running collection so collectTopicFlow can cancel it before starting another; null
     * until the first successful load.
     */
    private var topicJob: Job? = null

    /**
     * Receives load failures from init, each wrapped in a fresh event object per failure.
     */
    private val topicErrorLiveData = MutableLiveData<OneShotLiveDataEvent<GetTopicError>>()

    /**
     * Carries results of create and edit calls: creates post on success and on failure, edits only
     * on success.
     */
    private val sendActionLiveData = MutableLiveData<OneShotLiveDataEvent<SendAction>>()

    /**
     * Resolved from the service locator on first access. The default lazy mode is synchronized, so concurrent
     * first calls share one instance.
     */
    private val useCaseFactoryLazy: TopicUseCaseFactory by lazy { TopicUseCaseFactoryLazy(this, emptyParametersHolder())() }


    /**
     * Must run before subscribe or unsubscribe can act. On success the use case yields a
     * Flow<Topic>, whose collection then feeds topicLiveData; calling init again restarts that
     * collection.
     */
    fun init() {
        getUseCaseFactory().getGetTopicUseCase(topicId).let { getTopicUseCase ->
            launchWithProgress(
                getTopicUseCase,
                onSuccess = { collectTopicFlow(it) },
                onError = { topicErrorLiveData.postValue(OneShotLiveDataEvent(content = it)) },
            )
        }

    }

    /**
     * The key is the topic id as a string, for example 42 becomes "42", and the value is the
     * filter's toString form. The trailing toString turns the platform nullable result into a
     * non-null String, so a null read comes back as "null".
     */
    fun getTopicLastFilterType(sharedPreferences: SharedPreferences, topicId: Long): String {
        return sharedPreferences.getString(topicId.toString(), MessageFilterType.DEFAULT.toString()).toString()
    }

    /**
     * Writes under the same key that getTopicLastFilterType reads; apply commits the change in the
     * background without blocking the caller.
     */
    fun setTopicLastFilterType(sharedPreferences: SharedPreferences, topicId: Long, messageFilterType: MessageFilterType) {
        with(sharedPreferences.edit()) {
            putString(topicId.toString(), messageFilterType.toString())
            apply()
        }
    }


    /**
     * The text is wrapped as a TextMessage whose chatId is this view model's topicId, and the work
     * runs in defaultUseCaseExecutionCoroutineContext.
     */
    fun createMessage(content: String) {
        getUseCaseFactory().getCreateMessageUseCase(
            OutgoingMessage.TextMessage(
                chatId = topicId,
                text = content,
            ),
        ).let { createMessageUseCase ->

            viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                // onError widens the error to Any so the when can test for CommonError and
                // ToggleActionError.Common whatever the use case's declared error type is; other
                // errors are only reported as a failed send with a null id.
                createMessageUseCase.execute(
                    onSuccess = {
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.MessageSend(
                                    createdId = it,
                                    success = true,
                                ),
                            ),
                        )
                    },
                    onError = { error ->
                        when (val handledError: Any = error) {
                            is CommonError -> handleCommonError(error = handledError)
                            is ToggleActionError.Common -> handleCommonError(error = handledError.commonError)
                            else -> {}
                        }
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.MessageSend(
                                    createdId = null,
                                    success = false,
                                ),
                            ),
                        )
                    },
                )
            }
        }


    }

    /**
     * Same flow as createMessage, but the outgoing reply also carries parentMessageId and results
     * are posted as ReplySend events.
     */
    fun createReply(parentMessageId: Long, text: String) {
        getUseCaseFactory().getCreateReplyUseCase(
            OutgoingReply.TextReply(
                chatId = topicId,
                parentMessageId = parentMessageId,
                text = text,
            ),
        ).let { createReplyUseCase ->
            viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                // A failure still posts ReplySend with success false, after any common error has
                // been handled.
                createReplyUseCase.execute(
                    onSuccess = {
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.ReplySend(
                                    createdId = it,
                                    success = true,
                                ),
                            ),
                        )
                    },
                    onError = { error ->
                        when (val handledError: Any = error) {
                            is CommonError -> handleCommonError(error = handledError)
                            is ToggleActionError.Common -> handleCommonError(error = handledError.commonError)
                            else -> {}
                        }
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.ReplySend(
                                    createdId = null,
                                    success = false,
                                ),
                            ),
                        )
                    },
                )
            }
        }
    }

    /**
     * The original message object, not one carrying newContent, is placed in the success event.
     */
    fun editMessage(message: Message, newContent: String) {
        getUseCaseFactory().getEditMessageUseCase(message, newContent).let { editMessageUseCase ->
            viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                // Unlike create, a failed edit posts no send action; only common errors are
                // surfaced. A false server result arrives as AlreadySameValueError, so a success
                // event always says success.
                editMessageUseCase.execute(
                    onSuccess = {
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.MessageEdited(
                                    message = message,
                                    success = true,
                                ),
                            ),
                        )
                    },
                    onError = { error ->
                        when (val handledError: Any = error) {
                            is CommonError -> handleCommonError(error = handledError)
                            is ToggleActionError.Common -> handleCommonError(error = handledError.commonError)
                            else -> {}
                        }
                    },
                )
            }
        }
    }

    /**
     * Mirrors editMessage for replies: the success event holds the original reply, and a failure
     * posts no event.
     */
    fun editReply(reply: Reply, newContent: String) {
        getUseCaseFactory().getEditReplyUseCase(reply, newContent).let { editReplyUseCase ->
            viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                // Errors other than the two common kinds are dropped without any event.
                editReplyUseCase.execute(
                    onSuccess = {
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.ReplyEdited(
                                    reply = reply,
                                    success = true,
                                ),
                            ),
                        )
                    },
                    onError = { error ->
                        when (val handledError: Any = error) {
                            is CommonError -> handleCommonError(error = handledError)
                            is ToggleActionError.Common -> handleCommonError(error = handledError.commonError)
                            else -> {}
                        }
                    },
                )
            }
        }
    }


    /**
     * Takes a snapshot of the current topic; if none has been loaded yet the call does nothing.
     */
    fun subscribe() {
        topicLiveData.value?.let { topic ->
            getUseCaseFactory().getTopicSubscribeUseCase(topicId).let { topicSubscribeUseCase ->
                viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                    // Optimistic update, reverted in onError
                    if (hasNetworkConnection()) {
                        // The optimistic value is a copy of the snapshot, so it is skipped when
                        // hasNetworkConnection returns false and the live data keeps its current
                        // value.
                        topicLiveData.postValue(
                            topic.copy(
                                subscribed = true,
                            ),
                        )
                    }
                    // On success only an analytics event is sent; the subscribed flag is left as
                    // the optimistic update or the flow set it.
                    topicSubscribeUseCase.execute(
                        onSuccess = {
                            analyticsEvent(
                                event = AnalyticsEvent.TopicSubscribeEvent(
                                    topicId = topic.id,
                                    status = topic.userIsOwner,
                                    place = PlaceType.PLACE_TOPIC,
                                ),
                            )
                        },
                        onError = {
                            if (it !is ToggleActionError.AlreadySameValueError) {
                                // AlreadySameValueError keeps the flag as is; any other error
                                // posts the snapshot copy with subscribed false, which also
                                // replaces fields the flow may have updated since the call.
                                topicLiveData.postValue(
                                    topic.copy(
                                        subscribed = false,
                                    ),
                                )
                            }
                            when (it) {
                                is CommonError -> handleCommonError(error = it)
                                is ToggleActionError.Common -> handleCommonError(error = it.commonError)
                                else -> {}
                            }
                        },
                    )
                }
            }

        }
    }

    /**
     * Mirror of subscribe with the flag values swapped; it also does nothing before a topic is
     * loaded.
     */
    fun unsubscribe() {

        topicLiveData.value?.let { topic ->
            getUseCaseFactory().getTopicUnsubscribeUseCase(topicId)
                .let { topicUnsubscribeUseCase ->
                    viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                        // Optimistic update, reverted in onError
                        if (hasNetworkConnection()) {
                            // Posted only when hasNetworkConnection returns true; otherwise the
                            // use case still runs without the optimistic change.
                            topicLiveData.postValue(
                                topic.copy(
                                    subscribed = false,
                                ),
                            )
                        }
                        // Success sends TopicUnsubscribeEvent with the snapshot's id and
                        // userIsOwner value.
                        topicUnsubscribeUseCase.execute(
                            onSuccess = {
                                analyticsEvent(
                                    event = AnalyticsEvent.TopicUnsubscribeEvent(
                                        topicId = topic.id,
                                        status = topic.userIsOwner,
                                        place = PlaceType.PLACE_TOPIC,
                                    ),
                                )
                            },
                            onError = {
                                if (it !is ToggleActionError.AlreadySameValueError) {
                                    // Restores subscribed true from the snapshot unless the error
                                    // is AlreadySameValueError.
                                    topicLiveData.postValue(
                                        topic.copy(
                                            subscribed = true,
                                        ),
                                    )
                                }
                                when (it) {
                                    is CommonError -> handleCommonError(error = it)
                                    is ToggleActionError.Common -> handleCommonError(error = it.commonError)
                                    else -> {}
                                }
                            },
                        )
                    }
                }

        }
    }

    /**
     * Guarantees at most one collector writes topicLiveData at a time.
     */
    private fun collectTopicFlow(topicFlow: Flow<Topic>) {
        // Cancelling first stops an older flow from posting stale topics after the new one starts.
        topicJob?.cancel()
        // The job is stored before collection begins, so a later call always finds it.
        topicJob = viewModelScope.launch {
            // Runs on viewModelScope's default dispatcher, not the use case context. postValue
            // keeps that correct from any thread. The collection is cancelled when the view model
            // is cleared or an extra init call starts another collector.
            topicFlow.collect {
                // Each emitted topic replaces the previous value, including any optimistic
                // subscribed flag.
                topicLiveData.postValue(it)
            }
        }
    }

    /**
     * Runs the use case on the caller's dispatcher and hands its value or its error to the
     * matching callback.
     */
    private suspend fun <DATA : Any, ERROR : Any> UseCase<DATA, ERROR>.execute(
        onSuccess: suspend (DATA) -> Unit,
        onError: suspend (ERROR) -> Unit
    ) {
        // This no-argument call resolves to the use case's own execute, not to this two-callback
        // extension, so it does not recurse.
        val result = execute()
        // Each accessor is checked on its own, and whichever returns non-null invokes its
        // callback.
        result.getOrNull()?.let { onSuccess(it) }
        result.failureOrNull()?.let { onError(it) }
    }

    /**
     * The first call triggers the service-locator lookup behind useCaseFactoryLazy; later calls
     * return the same instance.
     */
    private fun getUseCaseFactory() = useCaseFactoryLazy

    /**
     * Exposed as LiveData so observers cannot post values.
     */
    fun getTopicLiveData(): LiveData<Topic> = topicLiveData

    /**
     * Read-only view of the load errors posted by init.
     */
    fun getTopicErrorLiveData(): LiveData<OneShotLiveDataEvent<GetTopicError>> = topicErrorLiveData

    /**
     * Read-only view of the create and edit results.
     */
    fun getSendActionLiveData(): LiveData<OneShotLiveDataEvent<SendAction>> = sendActionLiveData

    // Forwards every topic emitted by the flow to the model's live data.
    class CollectTopicsJob(
        private val flow: Flow<Topic>,
        private val model: TopicViewModel
    ) {

        /**
         * Being nested in TopicViewModel lets it write the private topicLiveData directly.
         */
        class TopicEmitter(
            private val model: TopicViewModel
        ) : FlowCollector<Topic> {
            /**
             * Every collected value is forwarded unchanged.
             */
            override suspend fun emit(value: Topic) = postTopic(value)

            private suspend fun postTopic(topic: Topic) {
                // postValue lets emission run on any dispatcher.
                model.topicLiveData.postValue(topic)
            }
        }

        /**
         * Suspends until the flow completes or the calling coroutine is cancelled.
         */
        suspend fun run() = flow.collect(TopicEmitter(model))
    }

    // onStart receives true on success and false on failure, before the result callback runs.
    suspend fun runCreateMessage(
        block: suspend () -> Unit,
        useCase: UseCase<*, *>,
        onStart: suspend (Boolean) -> Unit,
        onSuccess: suspend (Any) -> Unit,
        onFailure: suspend (Any) -> Unit
    ) {
        // block runs before the use case, on the caller's context, so any setup it does happens
        // before the request starts.
        block()

        // The star-projected use case yields values and errors typed only as Any, which is why the
        // callbacks take Any.
        val result = useCase.execute()

        // Callbacks switch to the main dispatcher; onStart always precedes onSuccess within the
        // same switch.
        result.getOrNull()?.let { value ->
            withContext(Dispatchers.Main) {
                onStart(true)
                onSuccess(value)
            }
        }
        // Failures are logged through their toString before onStart(false) and onFailure run on
        // the main dispatcher.
        result.failureOrNull()?.let { error ->
            withContext(Dispatchers.Main) {
                log(error.toString())
                onStart(false)
                onFailure(error)
            }
        }
    }

    /**
     * Same steps as runCreateMessage, with block before the use case and callbacks on the main
     * dispatcher.
     */
    suspend fun runCreateReply(
        block: suspend () -> Unit,
        useCase: UseCase<*, *>,
        onStart: suspend (Boolean) -> Unit,
        onSuccess: suspend (Any) -> Unit,
        onFailure: suspend (Any) -> Unit
    ) {
        // Runs to completion before the use case starts.
        block()

        val result = useCase.execute()

        result.getOrNull()?.let { value ->
            withContext(Dispatchers.Main) {
                onStart(true)
                onSuccess(value)
            }
        }
        result.failureOrNull()?.let { error ->
            withContext(Dispatchers.Main) {
                log(error.toString())
                onStart(false)
                onFailure(error)
            }
        }
    }

    /**
     * Фабрика для создания [TopicViewModel]
     *
     * @param topicId - id топика
     */
    class Factory(private val topicId: Long) : ViewModelProvider.Factory {

        /**
         * Long::class.java is the primitive long type, matching TopicViewModel's constructor; a
         * class without a public constructor taking one long makes getConstructor throw
         * NoSuchMethodException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.getConstructor(Long::class.java).newInstance(topicId)
        }

    }


}
