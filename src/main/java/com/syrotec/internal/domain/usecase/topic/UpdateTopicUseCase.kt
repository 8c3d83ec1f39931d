/*
 * Sends a topic's new title and optional file to the repository and turns any failure into an
 * UpdateTopicError; success passes through unchanged.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ErrorCode
import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import java.io.File

class UpdateTopicUseCase(
    private val topicsRepository: ITopicsRepository,
    private val topicId: Long,
    private val topicTitle: String,
    private val file: File?
) : UseCase<Unit, UpdateTopicError> {

    override suspend fun execute() = topicsRepository.updateTopic(
        topicId,
        topicTitle,
        file
    ).mapFailure { error ->
            if (error is ApiErrorException) {
                // Only NOT_ENOUGH_RIGHTS maps to NoPermissionsError; any other API error code
                // falls to else and becomes Common.
                when (error.errorCode) {
                    ErrorCode.NOT_ENOUGH_RIGHTS -> UpdateTopicError.NoPermissionsError
                    else -> UpdateTopicError.Common(CommonError.fromThrowable(error))
                }
            } else {
                // Non-API errors skip the code check and are wrapped the same way.
                UpdateTopicError.Common(CommonError.fromThrowable(error))
            }
        }
}
