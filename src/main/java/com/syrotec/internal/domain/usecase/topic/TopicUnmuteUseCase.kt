/*
 * Asks the repository to unmute one topic, fixed at construction, and maps the result through
 * mapToggleResult.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class TopicUnmuteUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long
) : UseCase<Unit, ToggleActionError> {

    /**
     * Each instance acts on one topic only.
     */
    override suspend fun execute() = topicsRepository.unmute(topicId).mapToggleResult()
}
