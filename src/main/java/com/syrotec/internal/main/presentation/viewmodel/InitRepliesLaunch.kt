/*
 * Runs a use case that yields an InitFetchResult paired with a Season between loading callbacks,
 * then switches to the main dispatcher to report the outcome.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 読み込み開始後にユースケースを実行し、結果をメインスレッドで通知する。
 */
suspend fun initRepliesLaunch(
    startLoading: suspend () -> Unit,
    useCase: UseCase<Pair<InitFetchResult, Season>, UiErrorModel>,
    stopLoading: suspend (Boolean) -> Unit,
    onSuccess: suspend (Pair<InitFetchResult, Season>) -> Unit,
    onFailure: suspend (UiErrorModel?) -> Unit,
) {
    // Runs on the caller's dispatcher before execution, not on Main.
    startLoading()
    val result = useCase.execute()
    result.getOrNull()?.let { success ->
        withContext(Dispatchers.Main) {
            stopLoading(true)
            onSuccess(success)
        }
    }
    // Checked independently of the success branch; a failure is logged as text before loading
    // stops with false.
    result.failureOrNull()?.let { error ->
        withContext(Dispatchers.Main) {
            log(error.toString())
            stopLoading(false)
            onFailure(error)
        }
    }
}
