/*
 * Loads one topic by id as a Flow from the repository, and splits failures into a dedicated
 * not-found case and a general case.
 */
package com.syrotec.internal.domain.usecase.topic

import kotlinx.coroutines.flow.Flow
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ErrorCode
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase

/**
 * Gets a topic by id. An API error with [ErrorCode.TOKEN_NOT_FOUND] is mapped to
 * [GetTopicError.TopicNotExists], any other failure to [GetTopicError.Common].
 */
class GetTopicUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long,
) : UseCase<Flow<Topic>, GetTopicError> {
    /**
     * Success passes the Flow through unchanged, and only the failure branch does any work.
     */
    override suspend fun execute() =
        when (val result = topicsRepository.getTopic(topicId)) {
            is com.syrotec.internal.core.Result.Success -> Result.success(result.value)
            is com.syrotec.internal.core.Result.Failure -> {
                val error = result.error
                // Only ApiErrorException carries an error code, so any other throwable skips the
                // code check and goes straight to Common.
                val e = if (error is ApiErrorException) {
                    // For example, an ApiErrorException with any code other than TOKEN_NOT_FOUND
                    // still ends as Common wrapping CommonError.fromThrowable.
                    when (error.errorCode) {
                        ErrorCode.TOKEN_NOT_FOUND -> GetTopicError.TopicNotExists
                        else -> GetTopicError.Common(CommonError.fromThrowable(error))
                    }
                } else GetTopicError.Common(CommonError.fromThrowable(error))
                Result.failure(e)
            }
        }
}
