/*
 * Passes true to the busy callback, then gives the edited reply to the success callback.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal suspend fun BaseViewModel.editReplyLaunch3Success(
    handleBusy: suspend (Boolean) -> Unit,
    handleEditSuccess: suspend (reply: MessageOrReply) -> Unit,
    result: MessageOrReply
) {
    handleBusy.invoke(true)
    handleEditSuccess.invoke(result)
}
