package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class TopicSubscribeUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long
) : UseCase<TopicToggleResultData, Nothing> {

    /**
     * The error type is Nothing, so no typed failure can be returned; the topicId is fixed for
     * each instance.
     */
    override suspend fun execute() = topicsRepository.subscribe(topicId).mapToggleResult()
}
