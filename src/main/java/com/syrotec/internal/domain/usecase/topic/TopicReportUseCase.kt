package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class TopicReportUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long,
) : UseCase<Unit, ToggleActionError> {
    /**
     * Reports the topic by id, and mapToggleResult turns the repository outcome into a Result
     * whose error type is ToggleActionError.
     */
    override suspend fun execute() =
        topicsRepository.report(topicId).mapToggleResult()
}
