/*
 * Failure outcomes of looking up a message by id: a shared common error, or absence.
 */
package com.syrotec.internal.domain.usecase.message

import com.syrotec.internal.domain.usecase.CommonError

sealed class GetMessageByIdError {
    data class Common(val commonError: CommonError) : GetMessageByIdError()
    object MessageNotExists : GetMessageByIdError()
}
