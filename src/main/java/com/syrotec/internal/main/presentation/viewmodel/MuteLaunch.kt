/*
 * Runs a mute use case after the start callback, then hands a non-null value to MuteSuccess or a
 * non-null failure to MuteFailure on the main dispatcher.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T : Any> muteLaunch(
    onStart: suspend () -> Unit,
    useCase: UseCase<T, Throwable>,
    onSuccess: suspend (Boolean) -> Unit,
    onError: suspend (Any) -> Unit,
    onFailure: suspend (Any) -> Unit
) {
    onStart()

    val result = useCase.execute()

    // Callbacks run on the main dispatcher
    result.getOrNull()?.let {
        withContext(Dispatchers.Main) { MuteSuccess(onSuccess, onError, it).run() }
    }

    // The Boolean onSuccess callback also goes to the failure handler, next to onFailure.
    result.failureOrNull()?.let { failure ->
        withContext(Dispatchers.Main) { MuteFailure(failure, onSuccess, onFailure).run() }
    }
}
