/*
 * Turns exceptions from the API and data layers into a closed set of domain errors that callers
 * can match exhaustively. fromThrowable checks the exception type first. For a server error
 * response it then checks the error code. Otherwise it falls back to ApiError with the HTTP
 * status, or to UnknownError. Several token and user lookup failures collapse into the single
 * LogoutNeeded case, so callers handle a lost session in one place.
 */
package com.syrotec.internal.domain.usecase

import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ApiException
import com.syrotec.internal.api.exception.ErrorCode
import com.syrotec.internal.api.exception.NoNetworkException
import com.syrotec.internal.data.exception.NotEnoughDataException

sealed class CommonError {

    /**
     * Удален/не найден юзер по токену на апдейте токена. приложение больше работать не может, нужно
     * в логаут
     * */
    object LogoutNeeded : CommonError()

    /**
     * Нет сети
     * */
    data class NoNetwork(
        val cause: Throwable? = null
    ) : CommonError()

    /**
     * Юзер заблокирован
     * */
    object UserBanned : CommonError()

    /**
     * Юзер отправивший запрос deleted
     * */
    object UserDeleted : CommonError()

    /**
     * Комьюнити отключено, на котором юзер пытается что-то сделать
     * */
    @Deprecated(
        message = "Пока никак не получить, потому что не можем точно определить что за ошибка - просто сервер недоступен, или же реально комьюнити заблокировано"
    )
    object CommunityDisabled : CommonError()

    /**
     * Ошибки загрузки файла
     * */
    sealed class FileUploadError : CommonError() {
        object PornContentError : FileUploadError()
    }

    /**
     * Неизвестная ошибка, которую еще не классифицировали.
     * */
    data class UnknownError(val cause: Throwable? = null) : CommonError()

    /**
     * Обыкновенная API-шная ошибка от сервера.
     * */
    data class ApiError(val httpStatusCode: Int, val cause: Throwable? = null) : CommonError()


    companion object {

        /**
         * Branches are tested top to bottom, so an exception matching ApiErrorException has its
         * error code examined and never reaches the generic ApiException branch. A null argument
         * matches no type check and ends up as UnknownError(null).
         */
        fun fromThrowable(exception: Throwable? = null): CommonError = when (exception) {
            is NoNetworkException -> NoNetwork(exception)

            is ApiErrorException -> {
                // Only the six listed codes get a dedicated case. Any other code keeps the HTTP
                // status and the original exception inside ApiError.
                when (exception.errorCode) {
                    ErrorCode.TOKEN_NOT_FOUND -> LogoutNeeded
                    ErrorCode.USER_NOT_FOUND_ON_TOKEN_UPDATE -> LogoutNeeded
                    ErrorCode.USER_NOT_FOUND -> LogoutNeeded
                    ErrorCode.PROFILE_DELETED -> UserDeleted
                    ErrorCode.USER_BANNED -> UserBanned
                    ErrorCode.INAPPROPRIATE_CONTENT -> FileUploadError.PornContentError
                    else -> ApiError(exception.httpStatusCode, exception)
                }
            }

            is ApiException -> {
                when (exception.httpStatusCode) {
                    else -> ApiError(exception.httpStatusCode, exception)
                }
            }
            is NotEnoughDataException -> {
                // Missing local data is mapped to the same logout outcome as a missing token or
                // user.
                LogoutNeeded
            }
            else ->  UnknownError(exception)
        }
    }
}
