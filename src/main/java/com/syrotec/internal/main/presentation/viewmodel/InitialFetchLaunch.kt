/*
 * Follows the same start, execute and report sequence as initRepliesLaunch, but the use case
 * yields only an InitFetchResult.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初回実行と実行後のレスポンス
 */
suspend fun initialFetchLaunch(
    startLoading: suspend () -> Unit,
    fetchData: UseCase<InitFetchResult, UiErrorModel>,
    stopLoading: suspend (Boolean) -> Unit,
    onSuccess: suspend (InitFetchResult) -> Unit,
    onFailure: suspend (UiErrorModel?) -> Unit
) {
    startLoading()
    val result = fetchData.execute()
    result.getOrNull()?.let {
        withContext(Dispatchers.Main) {
            // Loading stops before onSuccess, and both run on Main; true marks success.
            stopLoading(true)
            onSuccess(it)
        }
    }
    result.failureOrNull()?.let { error ->
        withContext(Dispatchers.Main) {
            log(error.toString())
            // False marks failure, and onFailure receives the error after it has been logged.
            stopLoading(false)
            onFailure(error)
        }
    }
}
