/*
 * Holds one screen's topic list, either the subscribed topics or the full feed depending on the
 * constructor flag, and reports the outcome of per-topic actions. Every use case comes from a
 * factory looked up in the service locator under the base class's scope name. Each public method
 * picks a use case and passes it to one of the launch helpers inherited from BaseViewModel. The
 * list LiveData changes only through the flow that init obtains and collectTopics observes, so
 * init must run before any list appears. Fetch, update and refresh calls only run use cases and
 * never write the list directly.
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
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.factory.TopicListUseCaseFactory
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.PlaceType
import com.syrotec.internal.main.presentation.livedata.OneShotLiveDataEvent
import com.syrotec.internal.main.presentation.util.TopicAction
import com.syrotec.internal.main.presentation.util.analyticsEvent
import com.syrotec.support.TaskDebouncer

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The subscribed flag is passed to every list-level use case (fetch, fetch updates, get topics),
 * while the mute, report and subscribe actions are keyed only by topic id.
 */
internal class TopicListViewModel(private val subscribed: Boolean) : BaseViewModel("scope_topic_list") {
    /**
     * Becomes true on the first non-empty emission and stays true until init resets it. Empty
     * emissions never flip it back.
     */
    var topicsLoaded = false
        private set

    private val topicListData = MutableLiveData<List<Topic>>()
    private val topicActionEvents = MutableLiveData<OneShotLiveDataEvent<TopicAction>>()

    val topicListLiveData: LiveData<List<Topic>>
        get() = topicListData
    val topicActionLiveData: LiveData<OneShotLiveDataEvent<TopicAction>>
        get() = topicActionEvents

    val topicListRefreshInProgressLiveData: LiveData<Boolean>
        get() = refreshInProgressMutableLiveData

    /**
     * The factory is resolved once, at construction, under scopeName from the base class. The
     * result is cast, so a registration of another type would fail here with a ClassCastException.
     */
    private val useCaseFactory: TopicListUseCaseFactory = ServiceLocator.get(
        scopeName,
        TypeQualifier(TopicListUseCaseFactory::class),
        emptyParametersHolder()
    ) as TopicListUseCaseFactory
    /**
     * All connectivity-triggered refreshes go through this debouncer, built with
     * REFRESH_TASK_DELAY.
     */
    private val debouncer: TaskDebouncer = TaskDebouncer(REFRESH_TASK_DELAY)
    private var topicsJob: Job? = null

    /**
     * Runs the same use case as fetchTopics, but through launchWithProgress instead of plain
     * launch.
     */
    fun initialFetch() {
        launchWithProgress(useCaseFactory.getFetchTopicsUseCase(subscribed))
    }

    fun fetchTopics() {
        launch(useCaseFactory.getFetchTopicsUseCase(subscribed))
    }

    fun updateTopics() {
        launch(useCaseFactory.getFetchTopicUpdatesUseCase(subscribed))
    }

    fun init() {
        // Cancelling before the new flow arrives stops the old collection from writing stale
        // lists, and from setting topicsLoaded again, while the get-topics use case is still
        // running.
        topicsJob?.cancel()
        topicsLoaded = false
        launch(
            useCaseFactory.getGetTopicsUseCase(subscribed),
            onSuccess = {
                collectTopics(it)
            }
        )
    }

    fun mute(topic: Topic) {
        launch(
            useCaseFactory.getTopicMuteUseCase(topic.id),
            onSuccess = {
                topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicMuteAction(topic.id, true)))
                analyticsEvent(AnalyticsEvent.TopicMuteEvent(topic.id, topic.userIsOwner, PlaceType.PLACE_TOPIC_FEED))
            },
            onError = {
                if (it is ToggleActionError.AlreadySameValueError) {
                    // AlreadySameValueError posts a false result, so observers learn the mute was
                    // not newly applied. Error handling then continues below.
                    topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicMuteAction(topic.id, false)))
                }
                val error: Any = it
                if (error is CommonError) {
                    // Plain common errors go straight to the shared handler.
                    handleCommonError(error)
                } else if (error is ToggleActionError.Common) {
                    // A ToggleActionError.Common is unwrapped to its commonError. Other errors get
                    // no handling beyond the event above.
                    handleCommonError(error.commonError)
                }
            }
        )
    }

    fun refresh(isPullToRefresh: Boolean) {
        // A null list (init has not emitted yet) or an empty list triggers a full fetch. For
        // example, a list of 3 topics takes the update path instead.
        val useCase = if (topicListLiveData.value.isNullOrEmpty()) {
            useCaseFactory.getFetchTopicsUseCase(subscribed)
        } else {
            useCaseFactory.getFetchTopicUpdatesUseCase(subscribed)
        }
        // The refresh is run through launchAsRefresh, whose state is exposed via
        // topicListRefreshInProgressLiveData.
        launchAsRefresh(useCase)
    }

    fun report(topic: Topic) {
        launch(
            useCaseFactory.getTopicReportUseCase(topic.id),
            onSuccess = {
                topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicReportAction(topic.id, true)))
            },
            onError = {
                if (it is ToggleActionError.AlreadySameValueError) {
                    // Same pattern as mute. An already-reported topic yields a false report event.
                    topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicReportAction(topic.id, false)))
                }
                val error: Any = it
                if (error is CommonError) {
                    handleCommonError(error)
                } else if (error is ToggleActionError.Common) {
                    handleCommonError(error.commonError)
                }
            }
        )
    }

    fun subscribe(topic: Topic) {
        launch(
            useCaseFactory.getTopicSubscribeUseCase(topic.id),
            onSuccess = {
                topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicSubscribeAction(topic.id, true)))
                analyticsEvent(AnalyticsEvent.TopicSubscribeEvent(topic.id, topic.userIsOwner, PlaceType.PLACE_TOPIC_FEED))
            },
            onError = {
                if (it is ToggleActionError.AlreadySameValueError) {
                    // An already-subscribed topic yields a false subscribe event and does not log
                    // analytics.
                    topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicSubscribeAction(topic.id, false)))
                }
                val error: Any = it
                if (error is CommonError) {
                    handleCommonError(error)
                } else if (error is ToggleActionError.Common) {
                    handleCommonError(error.commonError)
                }
            }
        )
    }

    fun unmute(topic: Topic) {
        launch(
            useCaseFactory.getTopicUnmuteUseCase(topic.id),
            onSuccess = {
                topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicUnmuteAction(topic.id, true)))
                analyticsEvent(AnalyticsEvent.TopicUnmuteEvent(topic.id, topic.userIsOwner, PlaceType.PLACE_TOPIC_FEED))
            },
            onError = {
                if (it is ToggleActionError.AlreadySameValueError) {
                    // An already-unmuted topic yields a false unmute event.
                    topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicUnmuteAction(topic.id, false)))
                }
                val error: Any = it
                if (error is CommonError) {
                    handleCommonError(error)
                } else if (error is ToggleActionError.Common) {
                    handleCommonError(error.commonError)
                }
            }
        )
    }

    fun unsubscribe(topic: Topic) {
        launch(
            useCaseFactory.getTopicUnsubscribeUseCase(topic.id),
            onSuccess = {
                topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicUnsubscribeAction(topic.id, true)))
                analyticsEvent(AnalyticsEvent.TopicUnsubscribeEvent(topic.id, topic.userIsOwner, PlaceType.PLACE_TOPIC_FEED))
            },
            onError = {
                if (it is ToggleActionError.AlreadySameValueError) {
                    // An already-unsubscribed topic yields a false unsubscribe event.
                    topicActionEvents.postValue(OneShotLiveDataEvent(TopicAction.TopicUnsubscribeAction(topic.id, false)))
                }
                val error: Any = it
                if (error is CommonError) {
                    handleCommonError(error)
                } else if (error is ToggleActionError.Common) {
                    handleCommonError(error.commonError)
                }
            }
        )
    }

    private fun collectTopics(flow: Flow<List<Topic>>) {
        // Only one collection may write the list, so any earlier job is cancelled before the new
        // flow is observed.
        topicsJob?.cancel()
        topicsJob = viewModelScope.launch {
            flow.collect {
                if (it.isNotEmpty()) {
                    topicsLoaded = true
                }
                // Each emission, including an empty list, replaces the whole list. Setting value
                // directly relies on viewModelScope running on the main dispatcher.
                topicListData.value = it
            }
        }
    }

    class Factory(private val subscribed: Boolean) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Looks up a constructor taking a primitive boolean, which TopicListViewModel has. A
            // model class without one throws NoSuchMethodException.
            return modelClass.getConstructor(Boolean::class.java).newInstance(subscribed)
        }
    }

    fun networkConnectivityChanged(isConnected: Boolean) {
        // Disconnect events do nothing. Reconnects schedule refresh(false) through the debouncer
        // under REFRESH_TASK_ID.
        if (isConnected) {
            debouncer.runOnce(REFRESH_TASK_ID) {
                refresh(false)
            }
        }
    }

    /**
     * Key and delay used for the connectivity refresh task in the debouncer.
     */
    companion object {
        const val REFRESH_TASK_ID = 112233
        const val REFRESH_TASK_DELAY = 100L
    }
}
