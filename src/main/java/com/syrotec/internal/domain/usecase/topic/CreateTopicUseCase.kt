/*
 * Creates a topic from a title and an optional file through the repository, and yields either the
 * new topic's Long id or a CommonError.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import java.io.File

class CreateTopicUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicTitle: String,
    private val file: File?,
) : UseCase<Long, CommonError> {
    /**
     * The result is rebuilt so the repository's throwable becomes a CommonError while the success
     * value passes through unchanged.
     */
    override suspend fun execute() =
        when (val result = topicsRepository.createTopic(topicTitle, file)) {
            is com.syrotec.internal.core.Result.Success -> Result.success(result.value)
            is com.syrotec.internal.core.Result.Failure -> Result.failure(CommonError.fromThrowable(result.error))
        }
}
