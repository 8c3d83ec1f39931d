/*
 * Asks the repository to unsubscribe from one topic, fixed at construction, and returns Unit or a
 * ToggleActionError through mapToggleResult, so callers see one error type.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class TopicUnsubscribeUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long
) : UseCase<Unit, ToggleActionError> {

    /**
     * Any outcome other than success comes from mapToggleResult as a ToggleActionError.
     */
    override suspend fun execute() = topicsRepository.unsubscribe(topicId).mapToggleResult()
}
