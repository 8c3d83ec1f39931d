/*
 * Runs a use case after a pre-request hook, then switches to the main dispatcher to deliver the
 * result. A success value clears loading and goes to onSuccess, while a failure is handed to
 * RepliesViewModelReportUserLaunch3Failure, which logs it, clears loading and forwards it.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the use case and delivers its success and its failure on the main dispatcher.
 */
internal class RepliesViewModelReportUserLaunch3<TParams, TSuccess : Any, TFailure : Any>(
    private val beforeRequest: suspend () -> Unit,
    private val useCase: UseCase<TSuccess, TFailure>,
    private val setLoading: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (TSuccess) -> Unit,
    private val onFailure: suspend (TFailure) -> Unit
) {
    suspend fun invoke() {
        beforeRequest()
        // The hook and the use case run on the caller's dispatcher; only the delivery steps move
        // to Main.
        val result: Result<TSuccess, TFailure> = useCase.execute()
        val data = result.getOrNull()
        if (data != null) {
            withContext(Dispatchers.Main) {
                setLoading(false)
                onSuccess(data)
            }
        }
        // This is checked separately from the success branch, so if both lookups return null, no
        // callback runs and loading is left unchanged.
        result.failureOrNull()?.let { failure ->
            withContext(Dispatchers.Main) {
                RepliesViewModelReportUserLaunch3Failure(failure, setLoading, onFailure).invoke()
            }
        }
    }
}
