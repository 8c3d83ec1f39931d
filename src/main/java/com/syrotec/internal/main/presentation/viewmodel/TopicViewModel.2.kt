package com.syrotec.internal.main.presentation.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.OutgoingMessage
import com.syrotec.internal.domain.model.OutgoingReply
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.factory.TopicUseCaseFactory
import com.syrotec.internal.domain.usecase.topic.GetTopicError
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.PlaceType
import com.syrotec.internal.main.presentation.livedata.OneShotLiveDataEvent
import com.syrotec.internal.main.presentation.util.analyticsEvent
import com.syrotec.internal.main.presentation.util.SendAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class TopicViewModel(private val topicId: Long) :
    BaseViewModel(childScopeName = "scope_topic") {

    private val topicLiveData = MutableLiveData<Topic>()

    private val topicErrorLiveData = MutableLiveData<OneShotLiveDataEvent<GetTopicError>>()

    private val sendActionLiveData = MutableLiveData<OneShotLiveDataEvent<SendAction>>()

    /**
     * Resolved from Koin on first access. The default lazy mode is synchronized, so concurrent
     * first calls share one instance.
     */
    private val useCaseFactoryLazy: TopicUseCaseFactory by lazy { getKoinInstance() }


    fun init() {
        // Load failures are delivered once through topicErrorLiveData. On success the returned
        // flow keeps topicLiveData updated.
        getUseCaseFactory().getGetTopicUseCase(topicId).let { getTopicUseCase ->
            launchWithProgress(
                getTopicUseCase,
                onSuccess = { collectTopicFlow(it) },
                onError = { topicErrorLiveData.postValue(OneShotLiveDataEvent(error = it)) },
            )
        }

    }

    /**
     * The key is the topic id as decimal text, so topic 42 is stored under "42". A missing key
     * yields the string form of MessageFilterType.DEFAULT. The id is passed in and may differ from
     * this view model's topicId.
     */
    fun getTopicLastFilterType(sharedPreferences: SharedPreferences, topicId: Long): String {
        return sharedPreferences.getString(topicId.toString(), MessageFilterType.DEFAULT.toString()).toString()
    }

    fun setTopicLastFilterType(sharedPreferences: SharedPreferences, topicId: Long, messageFilterType: MessageFilterType) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a read right after this call already sees the new value.
        with(sharedPreferences.edit()) {
            putString(topicId.toString(), messageFilterType.toString())
            apply()
        }
    }


    fun createMessage(content: String) {
        getUseCaseFactory().getCreateMessageUseCase(
            OutgoingMessage.TextMessage(
                topicId = topicId,
                text = content,
            ),
        ).let { createMessageUseCase ->

            viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                // Both outcomes post a MessageSend event, so the screen always learns the result.
                // A failure carries a null messageId. Common errors are additionally routed to
                // handleCommonError; other error types only produce the failure event.
                createMessageUseCase.execute(
                    onSuccess = {
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.MessageSend(
                                    messageId = it,
                                    isSuccess = true,
                                ),
                            ),
                        )
                    },
                    onError = { error ->
                        when (error) {
                            is CommonError -> handleCommonError(error = error)
                            is ToggleActionError.Common -> handleCommonError(error = error.commonError)
                            else -> {}
                        }
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.MessageSend(
                                    messageId = null,
                                    isSuccess = false,
                                ),
                            ),
                        )
                    },
                )
            }
        }


    }

    fun createReply(parentMessageId: Long, text: String) {
        getUseCaseFactory().getCreateReplyUseCase(
            OutgoingReply.TextReply(
                topicId = topicId,
                messageAuthorId = parentMessageId,
                text = text,
            ),
        ).let { createReplyUseCase ->
            viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                // Same contract as createMessage, but posting ReplySend events.
                createReplyUseCase.execute(
                    onSuccess = {
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.ReplySend(
                                    messageId = it,
                                    isSuccess = true,
                                ),
                            ),
                        )
                    },
                    onError = { error ->
                        when (error) {
                            is CommonError -> handleCommonError(error = error)
                            is ToggleActionError.Common -> handleCommonError(error = error.commonError)
                            else -> {}
                        }
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.ReplySend(
                                    messageId = null,
                                    isSuccess = false,
                                ),
                            ),
                        )
                    },
                )
            }
        }
    }

    fun editMessage(message: Message, newContent: String) {
        getUseCaseFactory().getEditMessageUseCase(message, newContent).let { editMessageUseCase ->
            viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                // Unlike create, a failed edit posts no send action; only common errors are
                // surfaced. On success, isSuccess comes straight from the use case result, so a
                // false result still arrives as an event.
                editMessageUseCase.execute(
                    onSuccess = {
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.MessageEdited(
                                    message = message,
                                    isSuccess = it,
                                ),
                            ),
                        )
                    },
                    onError = { error ->
                        when (error) {
                            is CommonError -> handleCommonError(error = error)
                            is ToggleActionError.Common -> handleCommonError(error = error.commonError)
                            else -> {}
                        }
                    },
                )
            }
        }
    }

    fun editReply(reply: Reply, newContent: String) {
        getUseCaseFactory().getEditReplyUseCase(reply, newContent).let { editReplyUseCase ->
            viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                editReplyUseCase.execute(
                    onSuccess = {
                        sendActionLiveData.postValue(
                            OneShotLiveDataEvent(
                                SendAction.ReplyEdited(
                                    reply = reply,
                                    isSuccess = it,
                                ),
                            ),
                        )
                    },
                    onError = { error ->
                        when (error) {
                            is CommonError -> handleCommonError(error = error)
                            is ToggleActionError.Common -> handleCommonError(error = error.commonError)
                            else -> {}
                        }
                    },
                )
            }
        }
    }


    fun subscribe() {
        // Does nothing until the first topic has been posted. A topic posted with postValue but
        // not yet delivered is also not visible here. The snapshot taken now is what both the
        // optimistic update and the rollback are built from.
        topicLiveData.value?.let { topic ->
            getUseCaseFactory().getTopicSubscribeUseCase(topicId).let { topicSubscribeUseCase ->
                viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                    // Optimistic update, reverted in onError
                    if (hasNetworkConnection()) {
                        topicLiveData.postValue(
                            topic.copy(
                                subscribed = true,
                            ),
                        )
                    }
                    // An AlreadySameValueError means the server already holds this state, so the
                    // optimistic value is kept. Any other error posts the snapshot back with
                    // subscribed = false. That can overwrite a newer emission from the topic flow.
                    topicSubscribeUseCase.execute(
                        onSuccess = {
                            analyticsEvent(
                                analyticsEvent = AnalyticsEvent.TopicSubscribeEvent(
                                    topicId = topic.id,
                                    topicOwnerId = topic.userIsOwner,
                                    place = PlaceType.PLACE_TOPIC,
                                ),
                            )
                        },
                        onError = {
                            if (it !is ToggleActionError.AlreadySameValueError) {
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

    fun unsubscribe() {

        // Mirror of subscribe: no-op without a loaded topic, and the optimistic value is rolled
        // back from the captured snapshot.
        topicLiveData.value?.let { topic ->
            getUseCaseFactory().getTopicUnsubscribeUseCase(topicId)
                .let { topicUnsubscribeUseCase ->
                    viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
                        // Optimistic update, reverted in onError
                        if (hasNetworkConnection()) {
                            topicLiveData.postValue(
                                topic.copy(
                                    subscribed = false,
                                ),
                            )
                        }
                        // The rollback is skipped for AlreadySameValueError because the topic is
                        // already unsubscribed. Any other error restores subscribed = true.
                        topicUnsubscribeUseCase.execute(
                            onSuccess = {
                                analyticsEvent(
                                    analyticsEvent = AnalyticsEvent.TopicUnsubscribeEvent(
                                        topicId = topic.id,
                                        topicOwnerId = topic.userIsOwner,
                                        place = PlaceType.PLACE_TOPIC,
                                    ),
                                )
                            },
                            onError = {
                                if (it !is ToggleActionError.AlreadySameValueError) {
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

    private fun collectTopicFlow(topicFlow: Flow<Topic>) {
        viewModelScope.launch {
            // Runs on viewModelScope's default dispatcher, not the use case context. postValue
            // keeps that correct from any thread. The collection is cancelled when the view model
            // is cleared, and each extra init call starts another collector.
            topicFlow.collect {
                topicLiveData.postValue(it)
            }
        }
    }

    private fun getUseCaseFactory() = useCaseFactoryLazy

    fun getTopicLiveData(): LiveData<Topic> = topicLiveData

    fun getTopicErrorLiveData(): LiveData<OneShotLiveDataEvent<GetTopicError>> = topicErrorLiveData

    fun getSendActionLiveData(): LiveData<OneShotLiveDataEvent<SendAction>> = sendActionLiveData

    /**
     * Фабрика для создания [TopicViewModel]
     *
     * @param topicId - id топика
     */
    class Factory(private val topicId: Long) : ViewModelProvider.Factory {

        /**
         * The constructor is looked up with Long::class.java, the primitive long, because a
         * non-null Long constructor parameter compiles to a primitive. Looking it up with the
         * boxed java.lang.Long type would throw NoSuchMethodException. This factory only works for
         * view model classes that have exactly such a constructor.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.getConstructor(Long::class.java).newInstance(topicId)
        }

    }


}
