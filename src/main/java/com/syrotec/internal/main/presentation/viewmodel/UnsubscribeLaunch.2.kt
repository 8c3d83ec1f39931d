package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T : Any> unsubscribeLaunch(
    beforeStart: suspend () -> Unit,
    useCase: UseCase<T>,
    setLoading: suspend (Boolean) -> Unit,
    onSuccess: suspend (T) -> Unit,
    onFailure: suspend (Throwable) -> Unit
) {
    // Runs on the caller's context, before the use case starts.
    beforeStart()

    // The use case runs on the caller's dispatcher. Only the loading reset and the callbacks are
    // moved to the main thread.
    val result = useCase.execute()
    result.getOrNull()?.let { r ->
        withContext(Dispatchers.Main) {
            setLoading(false)
            onSuccess(r)
        }
    }
    result.failureOrNull()?.let { e -> withContext(Dispatchers.Main) { unsubscribeFailure(e, setLoading, onFailure) } }
}
