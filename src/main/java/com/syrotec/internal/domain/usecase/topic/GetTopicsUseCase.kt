/*
 * Exposes the repository's Flow of topics, scoped by the subscribed flag, as a use case that never
 * returns a failure.
 */
package com.syrotec.internal.domain.usecase.topic

import kotlinx.coroutines.flow.Flow
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetTopicsUseCase(
    private val topicsRepository: ITopicsRepository,
    private val subscribed: Boolean,
) : UseCase<Flow<List<Topic>>, Unit> {
    /**
     * Exceptions thrown by getTopics propagate uncaught.
     */
    override suspend fun execute() =
        Result.success(topicsRepository.getTopics(subscribed))
}
