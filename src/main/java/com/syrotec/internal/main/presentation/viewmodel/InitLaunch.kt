/*
 * Runs one use case and hands its outcome to callbacks: before runs on the caller's context, then
 * execute, then on Dispatchers.Main onSuccess gets true or false, followed by onSuccessMain with
 * the value or onFailure with the error.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * InitLaunch - useCase 실행 결과를 메인 스레드에서 콜백으로 전달한다.
 */
public class InitLaunch<T : Any, E : Any>(
    private val useCase: UseCase<T, E>,
    private val before: suspend () -> Unit,
    private val onSuccess: suspend (Boolean) -> Unit,
    private val onSuccessMain: suspend (T) -> Unit,
    private val onFailure: suspend (E?) -> Unit
) {
    public suspend operator fun invoke() {
        before()
        val result = useCase.execute()
        val value = result.getOrNull()
        if (value != null) {
            withContext(Dispatchers.Main) {
                onSuccess(true)
                onSuccessMain(value)
            }
        }
        // Checked apart from the value, so a result giving neither runs no callback.
        val error = result.failureOrNull()
        if (error != null) {
            withContext(Dispatchers.Main) {
                log(error.toString())
                onSuccess(false)
                onFailure(error)
            }
        }
    }
}
