/*
 * Builds the topic-creation use case over one topics repository. Each call yields a new instance
 * bound to the given title and optional image file, with a Long as its success result.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.topic.CreateTopicUseCase

import java.io.File

class TopicCreateUseCaseFactory(
    private val topicsRepository: ITopicsRepository,
) {

    fun getTopicCreateUseCase(topicTitle: String, topicImageFile: File?): UseCase<Long, CommonError> =
        CreateTopicUseCase(topicsRepository, topicTitle, topicImageFile)
}
