package com.syrotec.internal.domain.usecase

/**
 * Ошибки для запроса на toggle-действие
 * */
sealed class ToggleActionError {

    /**
     * Если попытка toggle ничего не изменила, выдаем ошибку.
     * */
    object AlreadySameValueError : ToggleActionError()

    /**
     * Прочие ошибки, обернутые в CommonError.
     * */
    data class Common(val commonError: CommonError) : ToggleActionError()
}
