/*
 * Loads a topic for its settings screen, tracks the typed title and picked image, and exposes one
 * combined State. init must be called first: it starts TopicObserver, which keeps topicLiveData
 * filled, and both titleChanged and the analytics events depend on that value. Updates and toggle
 * actions run use cases from a factory got from ServiceLocator under this view model's scope name.
 * Results leave as OneShotLiveDataEvent values, and common errors go to handleCommonError.
 */
package com.syrotec.internal.main.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.factory.TopicSettingsUseCaseFactory
import com.syrotec.internal.domain.usecase.topic.GetTopicError
import com.syrotec.internal.domain.usecase.topic.UpdateTopicError
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.PlaceType
import com.syrotec.internal.main.presentation.livedata.OneShotLiveDataEvent
import com.syrotec.internal.main.presentation.util.TopicAction
import com.syrotec.internal.main.presentation.util.analyticsEvent
import java.io.File
import kotlinx.coroutines.launch

/**
 * Topic settings screen: the topic, the title and image being edited, and the toggle actions.
 * Toggle results are reported through one-shot TopicAction events, as in the topic list.
 */
class TopicSettingsViewModel(private val topicId: Long) : BaseViewModel("scope_topic_settings") {

    data class State(
        val isLoading: Boolean,
        val imageChanged: Boolean,
        val titleChanged: Boolean
    )

    /**
     * The lookup uses this view model's scope name and no parameters, and the result is cast to
     * the factory type.
     */
    private val useCaseFactory: TopicSettingsUseCaseFactory = ServiceLocator.get(
        scopeName,
        TypeQualifier(TopicSettingsUseCaseFactory::class),
        emptyParametersHolder()
    ) as TopicSettingsUseCaseFactory

    val topicLiveData = MutableLiveData<Topic>()

    /**
     * The title as typed; null until the field reports its text.
     */
    val topicTitleLiveData = MutableLiveData<String>()

    /**
     * The picked or captured image; null when none is picked.
     */
    val imageUriLiveData = MutableLiveData<Uri>()

    private val topicActionEvents = MutableLiveData<OneShotLiveDataEvent<TopicAction>>()
    val topicActionLiveData: LiveData<OneShotLiveDataEvent<TopicAction>>
        get() = topicActionEvents

    private val topicUpdateErrorEvents = MutableLiveData<OneShotLiveDataEvent<UpdateTopicError>>()
    val topicUpdateErrorLiveData: LiveData<OneShotLiveDataEvent<UpdateTopicError>>
        get() = topicUpdateErrorEvents

    /**
     * Each source change rebuilds State from the current values of all four, whichever fired. With
     * topic title "A", typed "A" gives titleChanged false and typed "B" gives true; a null title
     * or topic gives false. isLoading counts a null loading value as false.
     */
    val viewStateLiveData: LiveData<State> = MediatorLiveData<State>().apply {
        val update = { _: Any? ->
            val topic = topicLiveData.value
            val title = topicTitleLiveData.value
            value = State(
                isLoading = loadingInProgressLiveData.value == true,
                imageChanged = imageUriLiveData.value != null,
                titleChanged = topic != null && title != null && title != topic.title
            )
        }
        addSource(loadingInProgressLiveData, update)
        addSource(topicLiveData, update)
        addSource(topicTitleLiveData, update)
        addSource(imageUriLiveData, update)
    }

    fun init() {
        launch(
            useCaseFactory.getGetTopicUseCase(topicId),
            onSuccess = { flow ->
                viewModelScope.launch { TopicObserver(flow, this@TopicSettingsViewModel).observe() }
            },
            onError = { error ->
                if (error is GetTopicError.Common) handleCommonError(error.commonError)
            }
        )
    }

    /**
     * The same file is handed to updateTopicWork on success.
     */
    fun updateTopic(title: String, file: File?) {
        launchWithProgress(
            useCaseFactory.getUpdateTopicUseCase(topicId, title, file),
            onSuccess = { updateTopicWork(file, this) },
            onError = { error ->
                when (error) {
                    is UpdateTopicError.NoPermissionsError ->
                        topicUpdateErrorEvents.postValue(OneShotLiveDataEvent(error))
                    is UpdateTopicError.Common -> handleCommonError(error.commonError)
                }
            }
        )
    }

    fun report() {
        // A null event means report sends no analytics.
        launchToggle(useCaseFactory.getTopicReportUseCase(topicId), null) {
            TopicAction.TopicReportAction(topicId, it)
        }
    }

    fun subscribe() {
        launchToggle(useCaseFactory.getTopicSubscribeUseCase(topicId), { topic ->
            AnalyticsEvent.TopicSubscribeEvent(topic.id, topic.userIsOwner, PlaceType.PLACE_TOPIC_SETTINGS)
        }) {
            TopicAction.TopicSubscribeAction(topicId, it)
        }
    }

    fun unsubscribe() {
        launchToggle(useCaseFactory.getTopicUnsubscribeUseCase(topicId), { topic ->
            AnalyticsEvent.TopicUnsubscribeEvent(topic.id, topic.userIsOwner, PlaceType.PLACE_TOPIC_SETTINGS)
        }) {
            TopicAction.TopicUnsubscribeAction(topicId, it)
        }
    }

    fun mute() {
        launchToggle(useCaseFactory.getTopicMuteUseCase(topicId), { topic ->
            AnalyticsEvent.TopicMuteEvent(topic.id, topic.userIsOwner, PlaceType.PLACE_TOPIC_SETTINGS)
        }) {
            TopicAction.TopicMuteAction(topicId, it)
        }
    }

    fun unmute() {
        launchToggle(useCaseFactory.getTopicUnmuteUseCase(topicId), { topic ->
            AnalyticsEvent.TopicUnmuteEvent(topic.id, topic.userIsOwner, PlaceType.PLACE_TOPIC_SETTINGS)
        }) {
            TopicAction.TopicUnmuteAction(topicId, it)
        }
    }

    /**
     * Success posts the action with true (and the analytics event, if any); a value already in the
     * requested state posts it with false; common errors go to the shared handler.
     */
    private fun launchToggle(
        useCase: UseCase<Unit, ToggleActionError>,
        event: ((Topic) -> AnalyticsEvent)?,
        action: (Boolean) -> TopicAction
    ) {
        // Analytics use the topic as loaded at success time; if it has not loaded yet, no event is
        // sent.
        launch(
            useCase,
            onSuccess = {
                topicActionEvents.postValue(OneShotLiveDataEvent(action(true)))
                val topic = topicLiveData.value
                if (event != null && topic != null) analyticsEvent(event(topic))
            },
            onError = { error ->
                when (error) {
                    is ToggleActionError.AlreadySameValueError ->
                        topicActionEvents.postValue(OneShotLiveDataEvent(action(false)))
                    is ToggleActionError.Common -> handleCommonError(error.commonError)
                }
            }
        )
    }

    class Factory(private val topicId: Long) : ViewModelProvider.Factory {
        /**
         * Works for any model class with a constructor taking one long; otherwise getConstructor
         * throws NoSuchMethodException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Long::class.java is the primitive long, matching the constructor's Long parameter.
            return modelClass.getConstructor(Long::class.java).newInstance(topicId)
        }
    }
}
