package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class TopicSubscribeUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long
) : UseCase<Unit, ToggleActionError> {

    /**
     * A false answer becomes AlreadySameValueError (mapToggleResult); the topicId is fixed for
     * each instance.
     */
    override suspend fun execute() = topicsRepository.subscribe(topicId).mapToggleResult()
}
