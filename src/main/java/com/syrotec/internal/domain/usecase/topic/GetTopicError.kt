/*
 * Failure outcomes of a single topic lookup.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.usecase.CommonError

sealed class GetTopicError {
    object TopicNotExists : GetTopicError()
    /**
     * Carries every other failure.
     */
    data class Common(val commonError: CommonError) : GetTopicError()
}
