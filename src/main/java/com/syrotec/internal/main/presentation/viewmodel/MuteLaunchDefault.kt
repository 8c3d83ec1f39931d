/*
 * Follows the same flow as initLaunchDefault: a setup step, then the use case in the caller's
 * context, then outcome callbacks switched onto the main dispatcher.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun muteLaunchDefault(
    beforeExecute: suspend () -> Unit,
    useCase: UseCase<*, *>,
    setProgress: suspend (Boolean) -> Unit,
    onSuccess: suspend (Any) -> Unit,
    onFailure: suspend (Any) -> Unit,
) {
    beforeExecute()

    val result = useCase.execute()

    // The two branches are checked independently, and each fires only when its accessor returns
    // non-null; on success, setProgress(true) runs before onSuccess.
    result.getOrNull()?.let { data ->
        withContext(Dispatchers.Main) {
            setProgress(true)
            onSuccess(data)
        }
    }

    result.failureOrNull()?.let { t ->
        withContext(Dispatchers.Main) {
            log(t.toString())
            setProgress(false)
            onFailure(t)
        }
    }
}
