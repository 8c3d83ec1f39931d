/*
 * Builds use cases for viewing and changing one topic, over a single ITopicsRepository. The toggle
 * getters share ToggleActionError. Reading a topic yields a Flow of Topic with GetTopicError, and
 * updating it yields Unit with UpdateTopicError. Each getter constructs a new instance that holds
 * its topicId and any other arguments.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.topic.GetTopicError
import com.syrotec.internal.domain.usecase.topic.GetTopicUseCase
import com.syrotec.internal.domain.usecase.topic.TopicMuteUseCase
import com.syrotec.internal.domain.usecase.topic.TopicReportUseCase
import com.syrotec.internal.domain.usecase.topic.TopicSubscribeUseCase
import com.syrotec.internal.domain.usecase.topic.TopicUnmuteUseCase
import com.syrotec.internal.domain.usecase.topic.TopicUnsubscribeUseCase
import com.syrotec.internal.domain.usecase.topic.UpdateTopicError
import com.syrotec.internal.domain.usecase.topic.UpdateTopicUseCase

import java.io.File

import kotlinx.coroutines.flow.Flow

class TopicSettingsUseCaseFactory(
    private val topicsRepository: ITopicsRepository,
) {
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

    /**
     * This read getter returns a single Topic Flow keyed by topicId, and its error type is
     * GetTopicError rather than Unit.
     */
    fun getGetTopicUseCase(topicId: Long): UseCase<Flow<Topic>, GetTopicError> =
        GetTopicUseCase(topicsRepository, topicId)

    /**
     * newTitle is required while file is nullable. Both are passed through unchanged together with
     * topicId.
     */
    fun getUpdateTopicUseCase(topicId: Long, newTitle: String, file: File?): UseCase<Unit, UpdateTopicError> =
        UpdateTopicUseCase(topicsRepository, topicId, newTitle, file)
}
