/*
 * Builds use cases for listing topics and acting on them, all over one ITopicsRepository given at
 * construction. Getters that take subscribed produce use cases for one topic list, either fetching
 * it (Unit result, CommonError) or observing it as a Flow of topic lists. Getters that take a
 * topicId produce toggle actions typed with ToggleActionError. Every call constructs a new
 * instance.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.topic.FetchTopicUpdatesUseCase
import com.syrotec.internal.domain.usecase.topic.FetchTopicsUseCase
import com.syrotec.internal.domain.usecase.topic.GetTopicsUseCase
import com.syrotec.internal.domain.usecase.topic.TopicMuteUseCase
import com.syrotec.internal.domain.usecase.topic.TopicReportUseCase
import com.syrotec.internal.domain.usecase.topic.TopicSubscribeUseCase
import com.syrotec.internal.domain.usecase.topic.TopicUnmuteUseCase
import com.syrotec.internal.domain.usecase.topic.TopicUnsubscribeUseCase

import kotlinx.coroutines.flow.Flow

class TopicListUseCaseFactory(
    private val topicsRepository: ITopicsRepository,
) {

    /**
     * Both fetch getters take the same subscribed flag and differ only in the class they
     * construct: FetchTopicUpdatesUseCase here, FetchTopicsUseCase below.
     */
    fun getFetchTopicUpdatesUseCase(subscribed: Boolean): UseCase<Unit, CommonError> =
        FetchTopicUpdatesUseCase(topicsRepository, subscribed)

    fun getFetchTopicsUseCase(subscribed: Boolean): UseCase<Unit, CommonError> =
        FetchTopicsUseCase(topicsRepository, subscribed)

    fun getGetTopicsUseCase(subscribed: Boolean): UseCase<Flow<List<Topic>>, Unit> =
        GetTopicsUseCase(topicsRepository, subscribed)

    /**
     * The mute, report, subscribe, unmute and unsubscribe getters share the same form: the
     * repository plus topicId, with ToggleActionError as the error.
     */
    fun getTopicMuteUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicMuteUseCase(topicsRepository, topicId)

    fun getTopicReportUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicReportUseCase(topicsRepository, topicId)

    fun getTopicSubscribeUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicSubscribeUseCase(topicsRepository, topicId)

    fun getTopicUnmuteUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicUnmuteUseCase(topicsRepository, topicId)

    fun getTopicUnsubscribeUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicUnsubscribeUseCase(topicsRepository, topicId)
}
