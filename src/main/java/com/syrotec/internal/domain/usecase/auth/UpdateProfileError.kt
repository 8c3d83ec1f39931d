/*
 * Lists the outcomes an UpdateProfileUseCase can fail with: specific name, avatar and
 * duplicate-user cases, plus a Common wrapper carrying any other CommonError.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.domain.usecase.CommonError

sealed class UpdateProfileError {
    object UserAlreadyExists : UpdateProfileError()
    object InvalidUserName : UpdateProfileError()
    object ObsceneLexicsError : UpdateProfileError()
    object UserNameStartsWithUser : UpdateProfileError()
    object UserNameIsTooShort : UpdateProfileError()
    object AvatarSizeIsTooBig : UpdateProfileError()
    data class Common(val commonError: CommonError) : UpdateProfileError()
}
