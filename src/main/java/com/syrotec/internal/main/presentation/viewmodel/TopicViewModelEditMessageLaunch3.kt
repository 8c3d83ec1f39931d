/*
 * Runs an edit use case and hands its outcome to the success or failure helper, each on the main
 * dispatcher. toMain is awaited before the use case executes.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TopicViewModel.editMessageLaunch3(
    toMain: suspend () -> Unit,
    useCase: UseCase<MessageOrReply, Any>,
    handleBusy: suspend (Boolean) -> Unit,
    handleEditSuccess: suspend (message: MessageOrReply) -> Unit,
    showErrorDialog: suspend (Any) -> Unit,
) {
    toMain.invoke()
    // Success and failure are checked separately, so each helper runs only when its accessor
    // yields a non-null value.
    useCase.execute().also { result ->
        result.getOrNull()?.also {
            withContext(Dispatchers.Main) {
                editMessageLaunch3Success(handleBusy, handleEditSuccess, it)
            }
        }
        result.failureOrNull()?.also {
            withContext(Dispatchers.Main) {
                editMessageLaunch3Failure(it,handleBusy,showErrorDialog)
            }
        }
    }
}
