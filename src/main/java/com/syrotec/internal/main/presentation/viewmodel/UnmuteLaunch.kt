/*
 * Runs an unmute use case and sends its outcome to status, success and failure callbacks on the
 * main dispatcher. unmuteLaunch calls onStart before execute, then passes a value to unmuteSuccess
 * (status true) or a failure to unmuteFailure (status false). UnmuteLaunch follows the same order
 * with looser types and uses UnmuteLaunchSuccess or UnmuteLaunchFailure instead.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T : Any> unmuteLaunch(
    onStart: suspend () -> Unit,
    useCase: UseCase<T, Throwable>,
    onStatusChange: suspend (Boolean) -> Unit,
    onSuccess: suspend (T) -> Unit,
    onFailure: suspend (Throwable) -> Unit
) {
    onStart()

    val result = useCase.execute()

    // Callbacks run on the main dispatcher
    result.getOrNull()?.let { value ->
        withContext(Dispatchers.Main) { unmuteSuccess(onStatusChange, onSuccess, value) }
    }

    result.failureOrNull()?.let { failure ->
        withContext(Dispatchers.Main) { unmuteFailure(failure, onStatusChange, onFailure) }
    }
}

/**
 * Keeps the use case and callbacks as constructor fields, so each call to run reuses the same set.
 */
open class UnmuteLaunch(
    private val beforeLoad: suspend () -> Unit,
    private val useCase: UseCase<*, *>,
    private val setFlag: suspend(Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {
    open suspend fun run() {
        beforeLoad()
        // This run is Kotlin's scope function, so the result is the receiver for getOrNull and
        // failureOrNull.
        useCase.execute().run {
            getOrNull()?.let { value ->
                withContext(Dispatchers.Main) {
                    UnmuteLaunchSuccess(
                        setFlag, onSuccess, value
                    ).run()
                }
            }
            failureOrNull()?.let { error ->
                withContext(Dispatchers.Main) {
                    UnmuteLaunchFailure(
                        error, setFlag, onFailure
                    ).run()
                }
            }
        }
    }
}
