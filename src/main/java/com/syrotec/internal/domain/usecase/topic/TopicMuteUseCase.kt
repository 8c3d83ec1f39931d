/*
 * Mutes a topic by id through the repository, and leaves the conversion of its outcome to
 * ToggleActionError to the shared mapToggleResult extension.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class TopicMuteUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long,
) : UseCase<Unit, ToggleActionError> {
    override suspend fun execute() =
        topicsRepository.mute(topicId).mapToggleResult()
}
