/*
 * Creates a topic from a title and an optional file, then logs an analytics event and posts a
 * one-shot success event. The factory builds a new use case for each call. launchWithProgress runs
 * that use case, and TopicCreateErrorHandler receives its failures.
 */
package com.syrotec.internal.main.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.usecase.factory.TopicCreateUseCaseFactory
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.PlaceType
import com.syrotec.internal.main.presentation.livedata.OneShotLiveDataEvent
import com.syrotec.internal.main.presentation.util.analyticsEvent
import java.io.File

class CreateTopicViewModel : BaseViewModel("scope_topic_create") {

    /**
     * The factory is resolved once, at construction, from the scope passed to BaseViewModel, and
     * the cast throws if the locator returns another type.
     */
    private val topicCreateUseCaseFactory: TopicCreateUseCaseFactory = ServiceLocator.get(
        scopeName,
        TypeQualifier(TopicCreateUseCaseFactory::class),
        emptyParametersHolder()
    ) as TopicCreateUseCaseFactory
    val topicCreated = MutableLiveData<OneShotLiveDataEvent<Boolean>>()

    fun createTopic(title: String, file: File?) {
        val topicCreateUseCase = topicCreateUseCaseFactory.getTopicCreateUseCase(title, file)
        // The use case's Long result goes into the subscribe event, and postValue allows this to
        // run off the main thread.
        val onSuccess: suspend (Long) -> Unit = {
            analyticsEvent(AnalyticsEvent.TopicSubscribeEvent(it, true, PlaceType.PLACE_AUTO))
            topicCreated.postValue(OneShotLiveDataEvent(true))
        }

        launchWithProgress(
            topicCreateUseCase,
            onSuccess = onSuccess,
            onError = TopicCreateErrorHandler(this)
        )
    }

    val imageUriLiveData = MutableLiveData<Uri>()
}
