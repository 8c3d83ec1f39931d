package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.UseCase

class GetTopicsUseCase(
    private val topicsRepository: ITopicsRepository,
    private val subscribed: Boolean,
) : UseCase {
    /**
     * This never returns a failure because getTopics returns its value directly. An exception it
     * throws propagates instead of being wrapped.
     */
    override suspend fun execute() =
        Result.success(topicsRepository.getTopics(subscribed))
}
