/*
 * Failures for topic updates: missing rights, or any other error wrapped as CommonError.
 */
package com.syrotec.internal.domain.usecase.topic

import com.syrotec.internal.domain.usecase.CommonError

sealed class UpdateTopicError {
    object NoPermissionsError : UpdateTopicError()
    data class Common(val commonError: CommonError) : UpdateTopicError()
}
