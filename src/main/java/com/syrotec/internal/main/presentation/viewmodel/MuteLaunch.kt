package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T : Any> muteLaunch(
    onStart: suspend () -> Unit,
    useCase: UseCase<Result<T>>,
    onSuccess: suspend (T) -> Unit,
    onError: suspend (Throwable) -> Unit,
    onFailure: suspend (String) -> Unit
) {
    // onStart and execute stay on the caller's dispatcher; only the outcome handling below moves
    // to Main.
    onStart()

    val result = useCase.execute()

    // Callbacks run on the main dispatcher
    result.getOrNull()?.let {
        withContext(Dispatchers.Main) { muteSuccess(onSuccess, onError, it) }
    }

    // Checked separately from the value, so a result holding neither runs no callback.
    result.failureOrNull()?.let { failure ->
        withContext(Dispatchers.Main) { muteFailure(failure, onSuccess, onFailure) }
    }
}
