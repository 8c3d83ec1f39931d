package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class TopicUnsubscribeUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long
) : UseCase<TopicToggleResultData, Nothing> {

    /**
     * Any outcome other than success comes from mapToggleResult; Nothing rules out a typed error.
     */
    override suspend fun execute() = topicsRepository.unsubscribe(topicId).mapToggleResult()
}
