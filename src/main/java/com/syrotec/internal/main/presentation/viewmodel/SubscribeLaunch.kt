package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class SubscribeLaunch(
    private val beforeLoad: suspend () -> Unit,
    private val useCase: UseCase,
    private val setFlag: suspend(Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {
    open suspend fun run() {
        // beforeLoad and execute run on the caller's dispatcher; only result handling switches to
        // Main.
        beforeLoad()
        useCase.execute().run {
            getOrNull()?.let { value ->
                withContext(Dispatchers.Main) {
                    SubscribeLaunchSuccess(
                        setFlag, onSuccess, value
                    ).run()
                }
            }
            // Not an else branch: if both are null, neither handler runs and setFlag is never
            // called.
            failureOrNull()?.let { error ->
                withContext(Dispatchers.Main) {
                    SubscribeLaunchFailure(
                        error, setFlag, onFailure
                    ).run()
                }
            }
        }
    }
}
