/*
 * Passes true to the busy callback, then gives the edited item to the success callback.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal suspend fun BaseViewModel.editMessageLaunch3Success(
    handleBusy: suspend (Boolean) -> Unit,
    handleEditSuccess: suspend (message: MessageOrReply) -> Unit,
    result: MessageOrReply
) {
    handleBusy.invoke(true)
    handleEditSuccess.invoke(result)
}
